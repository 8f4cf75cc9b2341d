package io.quarevan.issuereprod.pageRoute.base

import com.vaadin.flow.component.orderedlayout.FlexComponent
import com.vaadin.flow.router.AfterNavigationEvent
import com.vaadin.flow.router.AfterNavigationObserver
import com.vaadin.flow.router.BeforeEnterEvent
import com.vaadin.flow.router.BeforeEnterObserver
import com.vaadin.flow.router.BeforeLeaveEvent
import com.vaadin.flow.router.BeforeLeaveObserver
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Base view for all views:
 *  - Force VerticalLayout with center alignment
 *  - Optionally full size
 *  - Provides a logger
 * @param fullSize whether the view fills the available space
 */
open class BaseView constructor(
    private val fullSize: Boolean
) : BaseCoroutineScopedView(),
    BeforeEnterObserver,
    BeforeLeaveObserver,
    AfterNavigationObserver {
    private val TAG = "BaseView"

     val logger: Logger by lazy { LoggerFactory.getLogger(this::class.java) }

    /**
     * Full size is optional, but every view gets no padding and horizontal centering.
     */
    init {
        if (fullSize) {
            setSizeFull()
        }
        setPadding(false)
        alignItems = FlexComponent.Alignment.CENTER
        // START keeps the content at the top of the view instead of centered vertically.
        justifyContentMode = FlexComponent.JustifyContentMode.START
    }

    override fun afterNavigation(event: AfterNavigationEvent?) {
    }

    override fun beforeEnter(event: BeforeEnterEvent?) {
    }

    override fun beforeLeave(event: BeforeLeaveEvent?) {
    }
}
