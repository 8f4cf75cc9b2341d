package io.quarevan.issuereprod.configuration

import com.vaadin.flow.component.page.AppShellConfigurator
import com.vaadin.flow.component.page.Push
import com.vaadin.flow.server.AppShellSettings
import com.vaadin.flow.server.ServiceInitEvent
import com.vaadin.flow.server.UIInitEvent
import com.vaadin.flow.server.UIInitListener
import com.vaadin.flow.server.VaadinServiceInitListener
import com.vaadin.flow.server.VaadinServletRequest
import com.vaadin.flow.shared.communication.PushMode
import com.vaadin.flow.shared.ui.Transport
import com.vaadin.flow.theme.Theme
import jakarta.enterprise.context.ApplicationScoped
import java.io.Serializable

/**
 * Use the @Theme annotation to specify a custom theme for your application.
 * A custom theme applies to all UI components.
 *
 * @param value base directory of the theme
 * @param variant light or dark variant of the UI components
 */
@ApplicationScoped
@Theme(value = "vaadinpushissuereprod",  variant = "light")
@Push(value = PushMode.AUTOMATIC, transport = Transport.WEBSOCKET)
class VaadinAppShell : AppShellConfigurator,
    VaadinServiceInitListener {

    override fun configurePage(settings: AppShellSettings?) {
        super.configurePage(settings)
    }

    /**
     * Each new UI gets a listener, so the settings below apply per browser tab rather than once
     * globally.
     */
    override fun serviceInit(serviceInitEvent: ServiceInitEvent?) {
        // The listener is Serializable because it is kept with the service, which a session may
        // need to serialize.
        serviceInitEvent?.source?.addUIInitListener(object : UIInitListener, Serializable {
            override fun uiInit(uiInitEvent: UIInitEvent?) {
                val ui = uiInitEvent?.ui

                // Disable the default loading indicator theme and stretch its delays
                ui?.loadingIndicatorConfiguration.apply {
                    // With the default theme off, the indicator shows no built-in styling, so the
                    // app theme has to style it.
                    this?.isApplyDefaultTheme = false
                    // The delays are in milliseconds and rise step by step: 1 second, then 10
                    // seconds, then 100 seconds before each indicator stage.
                    this?.firstDelay = 1_000
                    this?.secondDelay = 10_000
                    this?.thirdDelay = 100_000
                }
            }
        })
    }

    /**
     * This returns null when there are no settings or when the request is not a servlet request.
     */
    private fun getViewUrl(settings: AppShellSettings?): String? {
        return (settings?.request as? VaadinServletRequest)?.requestURI?.toString()
    }

}
