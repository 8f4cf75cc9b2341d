/*
 * Serves the root route inside the MainPage layout and shows a live counter list pushed from its
 * view model. On each attach it creates a new HomePageViewModel from the current session's id,
 * locale and browser. It then rebuilds a centred layout holding a span and a button inside a
 * vertical scroller. Last, it launches a coroutine on the view's own scope that collects the view
 * model's counter StateFlow and writes each list into the span. Detach passes the event to the
 * view model and drops it, so every attach starts from an empty list.
 */
package io.quarevan.issuereprod.pageRoute.home

import com.vaadin.flow.component.AttachEvent
import com.vaadin.flow.component.DetachEvent
import com.vaadin.flow.component.button.Button
import com.vaadin.flow.component.html.Span
import com.vaadin.flow.component.orderedlayout.FlexComponent
import com.vaadin.flow.component.orderedlayout.HorizontalLayout
import com.vaadin.flow.component.orderedlayout.Scroller
import com.vaadin.flow.component.orderedlayout.ScrollerVariant
import com.vaadin.flow.component.orderedlayout.VerticalLayout
import com.vaadin.flow.component.upload.receivers.MultiFileBuffer
import com.vaadin.flow.router.AfterNavigationEvent
import com.vaadin.flow.router.AfterNavigationObserver
import com.vaadin.flow.router.BeforeEnterEvent
import com.vaadin.flow.router.BeforeEnterObserver
import com.vaadin.flow.router.BeforeLeaveEvent
import com.vaadin.flow.router.BeforeLeaveObserver
import com.vaadin.flow.router.Route
import com.vaadin.flow.server.VaadinSession
import com.vaadin.quarkus.annotation.UIScoped
import io.quarevan.issuereprod.pageRoute.base.BaseView
import io.quarevan.issuereprod.pageRoute.main.MainPage
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.ExperimentalStdlibApi

@Route(value = "", layout = MainPage::class, registerAtStartup = true)
@UIScoped
@ExperimentalStdlibApi
class HomePage :
    BaseView(fullSize = true),
    BeforeEnterObserver,
    BeforeLeaveObserver,
    AfterNavigationObserver {

    //-------------------------------------- VIEW MODEL --------------------------------------//

    var viewModel: HomePageViewModel? = null

    private var uploadFileBuffer: MultiFileBuffer? = null

    //-------------------------------------- LIFE CYCLE --------------------------------------//

    override fun onAttach(attachEvent: AttachEvent?) {
        super.onAttach(attachEvent)

        // Reports the session's configured push mode, which decides whether span updates made from
        // the collector reach the browser without a client request.
        logger.error("pushMode -> ${VaadinSession.getCurrent().configuration.pushMode}")

        // These three values are read from VaadinSession.getCurrent(), so this must run while a
        // current session is set, as it is during attach.
        val sessionId = VaadinSession.getCurrent().session.id
        val locale = VaadinSession.getCurrent().locale
        val browser = VaadinSession.getCurrent().browser

        // A fresh view model is built on every attach, and its onAttach starts the counter
        // producer, so a re-attached page shows a counter that starts again from the beginning.
        viewModel = HomePageViewModel(sessionId, locale, browser)
        viewModel?.onAttach(attachEvent)

        //-------------------------------------- LAYOUT --------------------------------------//
        val mainLayout: HorizontalLayout = HorizontalLayout()
        /*@formatter:off*/
        run {
            mainLayout.setSizeFull()
            mainLayout.style.set("border-inline-end", "none")
            mainLayout.setPadding(false)
            mainLayout.setMargin(false)
            mainLayout.setSpacing(false)
            mainLayout.setAlignItems(FlexComponent.Alignment.CENTER)
            mainLayout.setJustifyContentMode(FlexComponent.JustifyContentMode.CENTER)
        }
        /*@formatter:on*/

        val mainContentLayout: VerticalLayout
        /*@formatter:off*/
        run {
            mainContentLayout = VerticalLayout()
            // The height is left to the content and the width fills the row, so the scroller below
            // decides when vertical scrolling starts.
            mainContentLayout.setSizeUndefined()
            mainContentLayout.setWidthFull()
            mainContentLayout.setAlignItems(FlexComponent.Alignment.CENTER)
            mainContentLayout.setJustifyContentMode(FlexComponent.JustifyContentMode.CENTER)
        }
        /*@formatter:on*/

        //-------------------------------------- CONTENT --------------------------------------//
        val counterValueButton: Button
        /*@formatter:off*/
        run{
            counterValueButton = Button("CLICK to receive all push UI changes")

        }
        /*@formatter:on*/

        val counterSpan: Span
        // Holds the comma-joined counter list, for example "0, 1, 2" after the third tick, and is
        // empty until the first number arrives.
        counterSpan = Span()

        //-------------------------------------- ADD TO CONTENT --------------------------------------//
        mainContentLayout.add(counterSpan)
        mainContentLayout.add(counterValueButton)

        //-------------------------------------- SCROLLER --------------------------------------//
        val scrollerMain: Scroller
        run {
            // Wraps the content so a long counter line can scroll vertically instead of stretching
            // the page.
            scrollerMain = Scroller()
            scrollerMain.setScrollDirection(Scroller.ScrollDirection.VERTICAL)
            scrollerMain.addThemeVariants(ScrollerVariant.LUMO_OVERFLOW_INDICATORS)
            scrollerMain.setContent(mainContentLayout)
        }

        //-------------------------------------- ADD TO ROOT --------------------------------------//
        mainLayout.add(scrollerMain)
        // The layout is built on each attach, so the one from an earlier attach is removed first.
        removeAll()
        add(mainLayout)

        //-------------------------------------- EVENT OBSERVER --------------------------------------//
        launch {
            // Throws CancellationException if the scope is already cancelled, so nothing is
            // started for a view that has gone.
            ensureActive()

            //-------------------------------------- COUNTER VALUE COLLECTOR --------------------------------------//
            launch {
                ensureActive()
                // The view model is read once when collection starts; if it is null, nothing is
                // collected. A StateFlow replays its current value, so the first list seen is the
                // empty start value. collectLatest cancels an unfinished block when a newer list
                // arrives.
                viewModel?.getCounterValueList()?.collectLatest { newestValueList ->
                    counterSpan.text = newestValueList.joinToString(separator = ", ")
                    // lastOrNull gives null for the initial empty list.
                    logger.error("getCounterValueList / newestValue -> ${newestValueList.lastOrNull()}")
                    logger.error("getCounterValueList / counterSpan.text -> ${counterSpan.text}")
                }
            }
        }
    }

    /**
     * The view model gets the detach event and is dropped before the base detach runs, so nothing
     * is carried over to the next attach.
     */
    override fun onDetach(detachEvent: DetachEvent?) {
        viewModel?.onDetach(detachEvent)
        viewModel = null
        super.onDetach(detachEvent)
    }

    /**
     * These navigation hooks are required by the observer interfaces and take no action.
     */
    override fun beforeEnter(event: BeforeEnterEvent?) {
    }

    override fun beforeLeave(event: BeforeLeaveEvent?) {

    }

    override fun afterNavigation(event: AfterNavigationEvent?) {


    }
}
