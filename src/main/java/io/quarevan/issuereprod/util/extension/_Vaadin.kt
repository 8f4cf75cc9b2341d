package io.quarevan.issuereprod.util.extension

import com.vaadin.flow.component.ComponentUtil
import com.vaadin.flow.component.button.Button
import com.vaadin.flow.component.select.Select
import com.vaadin.flow.dom.Element

fun <T> Select<T>.setRequired(value: Boolean) {
    ComponentUtil.setData(this, "required", value)
}

fun <T> Select<T>.isRequired(): Boolean {
    return ComponentUtil.getData(this, "required") == true
}

/**
 * clickInClient only runs when the button is being selected.
 */
fun Button.setSelected(value: Boolean, clickInClient: Boolean = false) {
    ComponentUtil.setData(this, "selected", value)
    if (value && clickInClient) {
        this.clickInClient()
    }
}

/**
 * @return true if the button has been marked as the selected button, otherwise false.
 */
fun Button.isSelected(): Boolean {
    return ComponentUtil.getData(this, "selected") == true
}

/**
 * Sets the `innerHTML` of the element.
 *
 * Before using this method, it's suggested to sanitize the `content` parameter,
 * to avoid any Cross-Site Scripting attacks.
 *
 * @param content The new HTML value of this element
 */
fun Element.setInnerHtml(content: String) {
    // The content is passed as the $0 parameter, so it is not pasted into the script text.
    executeJs("this.innerHTML = $0", content)
}
