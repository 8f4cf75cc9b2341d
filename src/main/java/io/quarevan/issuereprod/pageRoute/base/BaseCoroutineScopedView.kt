package io.quarevan.issuereprod.pageRoute.base

import com.vaadin.flow.component.AttachEvent
import com.vaadin.flow.component.DetachEvent
import com.vaadin.flow.component.orderedlayout.VerticalLayout
import io.quarevan.issuereprod.util.extension.cancelQuietly
import io.quarevan.issuereprod.util.vaadinCoroutines.vaadin
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The scope's job is cancelled on detach, so coroutines launched here end when the view leaves the
 * UI; a view attached again gets a new job.
 */
open class BaseCoroutineScopedView : VerticalLayout(),
    CoroutineScope {

    /**
     * A supervisor job keeps one failed child coroutine from cancelling the others.
     */
    private var uiScope: CompletableJob = SupervisorJob()
    private val uiCoroutineContext = vaadin()

    // VAADIN Coroutine Dispatcher
    override val coroutineContext: CoroutineContext get() = uiCoroutineContext + uiScope

    override fun onAttach(attachEvent: AttachEvent?) {
        super.onAttach(attachEvent)
        if (uiScope.isCancelled) uiScope = SupervisorJob()
    }

    /**
     * The job is cancelled here; onAttach makes a new one if the view is attached again.
     */
    override fun onDetach(detachEvent: DetachEvent?) {
        super.onDetach(detachEvent)
        coroutineContext.cancelQuietly(message = "onDetach")
        uiScope.cancelQuietly(message = "onDetach")
    }
}
