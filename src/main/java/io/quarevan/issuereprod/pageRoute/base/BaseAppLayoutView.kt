/*
 * Extends the coroutine-scoped app layout with empty navigation hooks, theme-variant flags, and an
 * optional notification and dialogs that it closes and clears on detach. It also owns viewScope, a
 * second scope on Dispatchers.Default that is separate from the parent's Vaadin-dispatched one;
 * detach cancels it and the next attach replaces it.
 */
package io.quarevan.issuereprod.pageRoute.base

import com.vaadin.flow.component.AttachEvent
import com.vaadin.flow.component.DetachEvent
import com.vaadin.flow.component.dialog.Dialog
import com.vaadin.flow.component.notification.Notification
import com.vaadin.flow.router.AfterNavigationEvent
import com.vaadin.flow.router.AfterNavigationObserver
import com.vaadin.flow.router.BeforeEnterEvent
import com.vaadin.flow.router.BeforeEnterObserver
import com.vaadin.flow.router.BeforeLeaveEvent
import com.vaadin.flow.router.BeforeLeaveObserver
import io.quarevan.issuereprod.util.extension.cancelQuietly
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive

open class BaseAppLayoutView  :  BaseAppLayoutCoroutineScopedView(),
    BeforeEnterObserver,
    BeforeLeaveObserver,
    AfterNavigationObserver  {
    protected open val TAG: String = "BaseAppLayoutView"

    protected var themeVariant: String = "light"
    /**
     * Compared ignoring case; a variant that is neither light nor dark leaves both flags false.
     */
    protected val isThemeLight get() = themeVariant.equals("light", true)
    protected val isThemeDark get() = themeVariant.equals("dark", true)

    protected var dialogCookieConsent: Dialog? = null
    protected var notification: Notification? = null
    protected var dialog: Dialog? = null

  /**
   * Runs on Dispatchers.Default, not the Vaadin dispatcher used by coroutineContext.
   */
  protected var viewScope: CoroutineScope = CoroutineScope(context = Dispatchers.Default)
      private set

    /**
     * viewScope is cancelled on detach, so a layout attached again gets a new one.
     */
    override fun onAttach(attachEvent: AttachEvent?) {
        super.onAttach(attachEvent)
        if (!viewScope.isActive) viewScope = CoroutineScope(context = Dispatchers.Default)
    }

    override fun onDetach(detachEvent: DetachEvent?) {
        // Closed and cleared so a later attach starts without stale overlays.
        notification?.close()
        notification = null

        dialogCookieConsent?.close()
        dialogCookieConsent = null

        dialog?.close()
        dialog = null

        // Cancelled before super.onDetach, which then cancels the parent's UI job too.
        viewScope.cancelQuietly(message = "onDetach")

        super.onDetach(detachEvent)
    }

    override fun afterNavigation(event: AfterNavigationEvent?) {
    }

    override fun beforeEnter(event: BeforeEnterEvent?) {
    }

    override fun beforeLeave(event: BeforeLeaveEvent?) {
    }

}
