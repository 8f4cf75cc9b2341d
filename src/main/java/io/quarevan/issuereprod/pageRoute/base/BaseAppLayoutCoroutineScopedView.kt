package io.quarevan.issuereprod.pageRoute.base

import com.vaadin.flow.component.AttachEvent
import com.vaadin.flow.component.DetachEvent
import com.vaadin.flow.component.applayout.AppLayout
import io.quarevan.issuereprod.util.extension.cancelQuietly
import io.quarevan.issuereprod.util.vaadinCoroutines.vaadin
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

open class BaseAppLayoutCoroutineScopedView : AppLayout(),
    CoroutineScope {

    /**
     * A supervisor job keeps one failed child coroutine from cancelling its siblings.
     */
    private var uiScope: CompletableJob = SupervisorJob()
    /**
     * The dispatcher is made when the view is built, so coroutines here run on this view's UI.
     */
    private val uiCoroutineContext = vaadin()

    // VAADIN Coroutine Dispatcher
    override val coroutineContext: CoroutineContext get() = uiCoroutineContext + uiScope

    override fun onAttach(attachEvent: AttachEvent?) {
        super.onAttach(attachEvent)
        if (uiScope.isCancelled) uiScope = SupervisorJob()
    }

    /**
     * Cancelling on detach stops coroutines from touching a UI that is no longer attached; onAttach
     * makes a new job if the layout is attached again.
     */
    override fun onDetach(detachEvent: DetachEvent?) {
        super.onDetach(detachEvent)
        uiScope.cancelQuietly(message = "onDetach")
        coroutineContext.cancelQuietly(message = "onDetach")
    }
}
