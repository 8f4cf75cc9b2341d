package io.quarevan.issuereprod.util.extension

import com.vaadin.flow.dom.Style

/**
 * Set the backgroundImage style as "url('${url}')", use this instead to only set the ${url}
 * @param[url]
 */
fun Style.setBackgroundImage(url: String) {
    set("background-image", "url('$url')")
}
