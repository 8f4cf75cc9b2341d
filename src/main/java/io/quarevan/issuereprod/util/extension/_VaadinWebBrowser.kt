package io.quarevan.issuereprod.util.extension

import com.vaadin.flow.server.WebBrowser

/**
 * @return true if the user agent is an iPhone or an Android device, otherwise false.
 */
fun WebBrowser.isMobile(): Boolean {
    // Only iPhone and Android count as mobile, so other devices are treated as desktop.
    return isIPhone || isAndroid
}

/**
 * @return true if the user agent is desktop, otherwise false.
 */
fun WebBrowser.isDesktop(): Boolean {
    return !isMobile()
}
