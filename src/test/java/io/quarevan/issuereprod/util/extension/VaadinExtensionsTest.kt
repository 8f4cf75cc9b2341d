/*
 * Runs the component extensions against a mocked Vaadin UI: required and selected marks, enabled
 * state with opacity, the background image style, inner HTML sent as JavaScript, an upload's file
 * list, and the browser kind taken from the user agent. Each test gets a fresh UI and session from
 * setUp and loses them in tearDown, so state left by one test does not reach the next.
 */
package io.quarevan.issuereprod.util.extension

import com.github.mvysny.kaributesting.v10.MockVaadin
import com.vaadin.flow.component.UI
import com.vaadin.flow.component.button.Button
import com.vaadin.flow.component.grid.Grid
import com.vaadin.flow.component.html.Div
import com.vaadin.flow.component.select.Select
import com.vaadin.flow.component.upload.Upload
import com.vaadin.flow.server.VaadinSession
import elemental.json.JsonArray
import java.io.File
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class VaadinExtensionsTest {

    @BeforeEach
    fun setUp() = MockVaadin.setup()

    @AfterEach
    fun tearDown() = MockVaadin.tearDown()

    @Test
    fun requiredAndSelectedMarks() {
        val select = Select<String>()
        val button = Button()
        select.setRequired(true)
        button.setSelected(true)
        assertTrue(select.isRequired() && button.isSelected())
        // Each component keeps its own mark.
        assertFalse(Select<String>().isRequired() || Button().isSelected())
        select.setRequired(false)
        button.setSelected(false)
        assertFalse(select.isRequired() || button.isSelected())
    }

    @Test
    fun enabledStateSetsOpacity() {
        val button = Button()
        val grid = Grid<String>()
        // Disabling sets isEnabled to false and the opacity to 0.3, the same way for a button and
        // a grid.
        button.setEnabledState(false)
        grid.setEnabledState(false)
        assertFalse(button.isEnabled || grid.isEnabled)
        assertEquals(listOf("0.3", "0.3"), listOf(button.style.get("opacity"), grid.style.get("opacity")))
        button.setEnabledState(true)
        assertEquals("1", button.style.get("opacity"))
    }

    @Test
    fun backgroundImageAndInnerHtml() {
        val div = Div()
        div.style.setBackgroundImage("/img/a.png")
        // The plain path is wrapped in url('...').
        assertEquals("url('/img/a.png')", div.style.get("background-image"))

        val ui = UI.getCurrent()
        // single() below needs exactly one pending JavaScript call once the div is attached and
        // the before-response executions have run.
        ui.add(div)
        div.element.setInnerHtml("<b>hi</b>")
        ui.internals.stateTree.runExecutionsBeforeClientResponse()
        val invocation = ui.internals.dumpPendingJavaScriptInvocations().single().invocation
        assertTrue(invocation.expression.contains("this.innerHTML = "))
        // The HTML and the element itself are passed as parameters rather than written into the
        // expression.
        assertEquals(listOf("<b>hi</b>", div.element), invocation.parameters)
    }

    @Test
    fun uploadFileList() {
        val upload = Upload()
        upload.setUploadedFilesList(listOf(File("a.png"), File("b.pdf")))
        // Each file becomes one object in the element's files property, in list order.
        val files = upload.element.getPropertyRaw("files") as JsonArray
        assertEquals(2, files.length())
        val second = files.getObject(1)
        // Each entry reports its progress as the string 100 and complete as true.
        assertEquals(listOf("b.pdf", "100"), listOf(second.getString("name"), second.getString("progress")))
        assertTrue(second.getBoolean("complete"))
    }

    @Test
    fun mobileOrDesktopBrowser() {
        // The mock's default user agent is read as a desktop browser.
        assertTrue(VaadinSession.getCurrent().browser.isDesktop())
        val desktopAgent = MockVaadin.userAgent
        try {
            // The new agent is set between a tear down and a fresh setup, so the new session is
            // built with it.
            MockVaadin.tearDown()
            MockVaadin.userAgent = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) AppleWebKit/605.1.15 Mobile/15E148"
            MockVaadin.setup()
            assertTrue(VaadinSession.getCurrent().browser.isMobile())
        } finally {
            // Restoring the agent keeps later tests on the desktop default; tearDown then removes
            // the mobile session.
            MockVaadin.userAgent = desktopAgent
        }
    }
}
