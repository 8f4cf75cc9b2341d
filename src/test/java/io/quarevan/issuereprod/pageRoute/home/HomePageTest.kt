/*
 * Boots the application under Quarkus, drives a headless Chromium at the injected root URL, waits
 * for counter text pushed by the server, then reads the client connection indicator settings
 * through JavaScript. The browser and driver are created per test and quit in the finally block,
 * even when the wait times out or the assertion fails.
 */
package io.quarevan.issuereprod.pageRoute.home

import io.quarkus.test.common.http.TestHTTPResource
import io.quarkus.test.junit.QuarkusTest
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.openqa.selenium.By
import org.openqa.selenium.JavascriptExecutor
import org.openqa.selenium.chrome.ChromeDriver
import org.openqa.selenium.chrome.ChromeDriverService
import org.openqa.selenium.chrome.ChromeOptions
import org.openqa.selenium.support.ui.WebDriverWait

/**
 * Opens the home page in headless Chromium and waits, with no click, for the pushed counter.
 */
@QuarkusTest
class HomePageTest {

    /**
     * Quarkus injects the running test server's address for the root path, so the page is loaded
     * from whatever port the test instance uses.
     */
    @TestHTTPResource("/")
    lateinit var url: URL

    @Test
    fun counterIsPushedAndIndicatorIsConfigured() {
        val options = ChromeOptions().setBinary("/usr/bin/chromium").addArguments(
            "--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
            "--disable-background-networking", "--disable-component-update", "--disable-sync"
        )
        // Both binaries are taken from fixed absolute paths, so the test only runs where Chromium
        // and its driver are installed at those paths.
        val service = ChromeDriverService.Builder().usingDriverExecutable(File("/usr/bin/chromedriver")).build()
        val driver = ChromeDriver(service, options)
        try {
            driver.get(url.toString())
            val wait = WebDriverWait(driver, Duration.ofSeconds(30))
            // Polls for up to 30 seconds and passes once any span's text begins with the first
            // three counter values, which shows that at least three pushes arrived.
            wait.until { it.findElements(By.tagName("span")).any { span -> span.text.startsWith("0, 1, 2") } }

            // map(String) turns each of the four settings into text and join(' ') makes one
            // string, so the assertion below is a single exact match of all four.
            val indicator = (driver as JavascriptExecutor).executeScript(
                "const c = window.Vaadin.connectionIndicator;" +
                    "return [c.firstDelay, c.secondDelay, c.thirdDelay, c.applyDefaultTheme].map(String).join(' ')"
            )
            assertEquals("1000 10000 100000 false", indicator)
        } finally {
            driver.quit()
        }
    }
}
