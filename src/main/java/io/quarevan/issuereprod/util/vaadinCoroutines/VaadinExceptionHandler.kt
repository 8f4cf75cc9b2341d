/*
 * Reports a coroutine's uncaught exception through the Vaadin session's error handler. The report
 * is queued as a task on the owning UI, so it runs with that session locked. If the session has no
 * error handler, the exception is thrown again inside that task.
 */
package io.quarevan.issuereprod.util.vaadinCoroutines

import com.vaadin.flow.component.UI
import com.vaadin.flow.server.Command
import com.vaadin.flow.server.ErrorEvent
import com.vaadin.flow.server.VaadinSession
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Handle ending of Vaadin-coroutine execution with an Exception
 */

internal data class VaadinExceptionHandler(val ui: UI) :
    CoroutineExceptionHandler {

    /**
     * Returning the CoroutineExceptionHandler key lets coroutines find this element as the
     * context's exception handler.
     */
    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Unlike the dispatcher, access does not block the failing coroutine's thread while
        // waiting for the session lock.
        ui.access(object : Command, Serializable {
            override fun execute() {
                // This is looked up inside the access task, where Vaadin has set the session as
                // current.
                val errorHandler = VaadinSession.getCurrent().errorHandler
                if (errorHandler != null) {
                    errorHandler.error(ErrorEvent(exception))
                } else {
                    throw exception
                }
            }
        })
    }
}
