/*
 * Base view model carrying a session id, locale and per-class logger; onDetach calls the inherited
 * destroyScope, so an override that skips super skips that call.
 */
package io.quarevan.issuereprod.pageRoute.base

import com.vaadin.flow.component.AttachEvent
import com.vaadin.flow.component.DetachEvent
import io.quarevan.issuereprod.util.ViewModel
import java.util.Locale
import org.slf4j.Logger
import org.slf4j.LoggerFactory

open class BaseViewModel(
    private val sessionId: String,
    private val locale: Locale
) : ViewModel() {

    protected val logger: Logger by lazy { LoggerFactory.getLogger(this::class.java) }

    open fun onAttach(attachEvent: AttachEvent?) {
    }

    open fun onDetach(detachEvent: DetachEvent?) {
        destroyScope()
    }
}
