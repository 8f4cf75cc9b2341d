@file:JvmName("VaadinDispatcherKt")

package io.quarevan.issuereprod.util.vaadinCoroutines

import com.vaadin.flow.component.UI
import kotlin.coroutines.CoroutineContext

/**
 * Fails with IllegalArgumentException when no UI is bound to the current thread.
 */
fun checkUIThread() = require(null != UI.getCurrent()) { "Not running in Vaadin UI thread" }

/**
 * The default UI is read where this is called, so off a UI thread the call fails.
 */
fun vaadin(ui: UI = UI.getCurrent()): CoroutineContext = VaadinDispatcher(ui) + VaadinExceptionHandler(ui)
