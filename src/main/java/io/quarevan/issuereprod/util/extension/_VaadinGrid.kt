package io.quarevan.issuereprod.util.extension

import com.vaadin.flow.component.grid.Grid

/**
 * Set the enable state of the grid
 * @param[enabled]
 */
fun <T> Grid<T>.setEnabledState(enabled: Boolean) {
    isEnabled = enabled
    style.set("opacity", if (isEnabled) "1" else "0.3")
    // The opacity is applied to the element style as well, using the same state.
    element?.let { it.style?.set("opacity", if (isEnabled) "1" else "0.3") }
}
