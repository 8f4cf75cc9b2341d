package io.quarevan.issuereprod.util.extension

import com.vaadin.flow.component.button.Button

/**
 * Set the enable state of the button
 * @param[enabled]
 */
fun Button.setEnabledState(enabled: Boolean) {
    // The opacity follows the new state so a disabled button appears dimmed.
    isEnabled = enabled
    style.set("opacity", if (isEnabled) "1" else "0.3")
}
