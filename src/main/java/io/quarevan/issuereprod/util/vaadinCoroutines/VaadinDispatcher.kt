/*
 * Runs coroutines against a Vaadin UI. vaadin() builds a context that pairs a dispatcher, which
 * runs each resumed block under that UI's session lock, with an exception handler bound to the
 * same UI. checkUIThread throws when no UI is current.
 */
package io.quarevan.issuereprod.util.vaadinCoroutines

import com.vaadin.flow.component.UI
import com.vaadin.flow.server.Command
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

fun checkUIThread() = require(null != UI.getCurrent()) { "Not running in Vaadin UI thread" }

/**
 * The default argument captures whichever UI is current at the moment vaadin() is called.
 */
fun vaadin(ui: UI = UI.getCurrent()): CoroutineContext = VaadinDispatcher(ui) + VaadinExceptionHandler(ui)

/**
 * Takes a Runnable and executes it as a [UI.accessSynchronously] call.
 */
internal data class VaadinDispatcher(val ui: UI) : CoroutineDispatcher() {
    // accessSynchronously holds the dispatching thread until the block has run with the session
    // locked.
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        ui.accessSynchronously(object: Command, Serializable {
            override fun execute() {
                block.run()
            }
        })
    }
}
