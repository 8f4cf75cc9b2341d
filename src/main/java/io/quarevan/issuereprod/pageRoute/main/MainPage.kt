/*
 * Main view for each Vaadin UI. On attach it builds the navbar toolbar: a white 60px wrapper
 * centres a black 60px bar, and that bar holds a full-width row that pushes its content to the
 * right. onDetach only delegates to super, and the navigation observer hooks have empty bodies, so
 * all of the page's work happens in onAttach.
 */
package io.quarevan.issuereprod.pageRoute.main

import com.vaadin.flow.component.AttachEvent
import com.vaadin.flow.component.DetachEvent
import com.vaadin.flow.component.applayout.AppLayout
import com.vaadin.flow.component.orderedlayout.FlexComponent
import com.vaadin.flow.component.orderedlayout.HorizontalLayout
import com.vaadin.flow.component.tabs.Tab
import com.vaadin.flow.router.AfterNavigationEvent
import com.vaadin.flow.router.AfterNavigationObserver
import com.vaadin.flow.router.BeforeEnterEvent
import com.vaadin.flow.router.BeforeEnterObserver
import com.vaadin.flow.router.BeforeLeaveEvent
import com.vaadin.flow.router.BeforeLeaveObserver
import com.vaadin.quarkus.annotation.UIScoped
import io.quarevan.issuereprod.pageRoute.base.BaseAppLayoutView
import kotlin.ExperimentalStdlibApi

/**
 * The Quarkus scope annotation gives one instance per browser UI, so the view is not shared
 * between tabs or sessions.
 */
@UIScoped
/**
 *
 * The main page of the application.
 */
@ExperimentalStdlibApi
class MainPage() : BaseAppLayoutView(), BeforeEnterObserver, BeforeLeaveObserver, AfterNavigationObserver {
    override fun onAttach(attachEvent: AttachEvent?) {
        super.onAttach(attachEvent)
        // With NAVBAR as the primary section, the navbar spans the full width above the drawer
        // instead of sitting beside it.
        setPrimarySection(AppLayout.Section.NAVBAR)
        style.setBackground("#FFFFFF")

        // Justifying to END places anything later added to this row at its right edge, while
        // CENTER keeps it vertically aligned in the 60px bar.
        val buttonLayout = HorizontalLayout().apply {
            isSpacing = true
            setWidthFull()
            alignItems = FlexComponent.Alignment.CENTER
            justifyContentMode = FlexComponent.JustifyContentMode.END
        }

        val toolbarLayoutWrapper = HorizontalLayout().apply {
            setWidthFull()
            setHeight("60px")
            style.setBackground("#FFFFFF")
            alignItems = FlexComponent.Alignment.CENTER
            justifyContentMode = FlexComponent.JustifyContentMode.CENTER
        }

        val toolbarLayout = HorizontalLayout().apply {
            isSpacing = true
            setMargin(false)
            setPadding(true)
            style.set("border-inline-end", "none")
            style.setBackground("#000000")
            setHeight("60px")
            setWidthFull()
            defaultVerticalComponentAlignment = FlexComponent.Alignment.CENTER
            alignItems = FlexComponent.Alignment.CENTER

            // expand gives buttonLayout flex-grow, so it takes all width left in the black bar,
            // and its END justification then has room to act.
            expand(buttonLayout)
            add(buttonLayout)

        }
        toolbarLayoutWrapper.add(toolbarLayout)
        // The false argument means the toolbar is not touch-optimised, so it stays at the top
        // rather than moving to the bottom on small touch screens.
        addToNavbar(false, toolbarLayoutWrapper)
    }

    override fun onDetach(detachEvent: DetachEvent?) {
        super.onDetach(detachEvent)
    }

    override fun afterNavigation(event: AfterNavigationEvent?) {

    }

    override fun beforeEnter(event: BeforeEnterEvent?) {

    }

    override fun beforeLeave(event: BeforeLeaveEvent?) {

    }

    /**
     * Makes an 18px Tab, not a Button, with the given text as its label.
     */
    private fun getMenuBarButton(text: String) = Tab(text).apply {
        style.set("font-size", "18px")

    }
}
