/*
 * Tests the Vaadin coroutine bridge under a mocked UI: blocks run while holding the session lock
 * with the right current UI, failures reach the session's error handler, the UI thread check needs
 * a current UI, view and view model scopes follow attach and detach, and quiet cancelling works on
 * jobs, scopes and contexts. setUp and tearDown give each test a fresh mocked UI and session, so a
 * test that unlocks the session or clears the current UI must restore both before tearDown runs.
 */
package io.quarevan.issuereprod.util.vaadinCoroutines

import com.github.mvysny.kaributesting.v10.MockVaadin
import com.github.mvysny.kaributesting.v10._find
import com.vaadin.flow.component.UI
import com.vaadin.flow.component.html.Span
import com.vaadin.flow.server.ErrorHandler
import com.vaadin.flow.server.VaadinSession
import io.quarevan.issuereprod.pageRoute.home.HomePage
import io.quarevan.issuereprod.pageRoute.main.MainPage
import io.quarevan.issuereprod.util.ViewModel
import io.quarevan.issuereprod.util.extension.cancelQuietly
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class VaadinCoroutinesTest {

    @BeforeEach
    fun setUp() = MockVaadin.setup()

    @AfterEach
    fun tearDown() = MockVaadin.tearDown()

    @Test
    fun blockRunsUnderTheSessionLockOfItsUI() {
        val ui = UI.getCurrent()
        val session = ui.session
        // An empty anonymous subclass is enough to get a view model scope.
        val viewModel = object : ViewModel() {}
        // The mock keeps the session locked by the test thread; release it so the block must take it.
        session.unlock()
        // Clearing the current UI shows that the context itself supplies the UI inside the block.
        UI.setCurrent(null)
        try {
            // Both the explicit UI context and a view model's scope context are checked in the
            // same way.
            for (context in listOf(vaadin(ui), viewModel.viewModelScope.coroutineContext)) {
                // Running on Dispatchers.Default keeps the block off the test thread, so the lock
                // check cannot pass merely because the caller holds the lock.
                val seen = runBlocking(Dispatchers.Default) {
                    withContext(context) { Pair(session.hasLock(), UI.getCurrent()) }
                }
                assertEquals(Pair(true, ui), seen)
            }
        } finally {
            // Relocking and restoring the current UI leaves the mock in the state that tearDown
            // expects.
            session.lock()
            UI.setCurrent(ui)
        }
    }

    @Test
    fun failureReachesTheSessionErrorHandler() {
        var caught: Throwable? = null
        VaadinSession.getCurrent().errorHandler = ErrorHandler { caught = it.throwable }
        // vaadin() with no argument uses the current UI; the assertion comes after runUIQueue,
        // which runs the pending UI work and forwards its exceptions to the handler.
        CoroutineScope(vaadin()).launch { throw IllegalStateException("boom") }
        MockVaadin.runUIQueue(propagateExceptionToHandler = true)
        assertEquals("boom", caught?.message)
    }

    @Test
    fun checkUIThreadFailsWithNoCurrentUI() {
        checkUIThread()
        UI.setCurrent(null)
        // With no current UI, the check fails with IllegalArgumentException.
        assertThrows<IllegalArgumentException> { checkUIThread() }
    }

    @OptIn(ExperimentalStdlibApi::class)
    @Test
    fun viewCoroutinesStopOnDetachAndStartAgainOnAttach() {
        val ui = UI.getCurrent()
        val page = HomePage()
        val layout = MainPage()
        // The layout is attached beside the page so that its scope can be checked for the same
        // lifecycle.
        ui.add(page, layout)
        val viewModel = page.viewModel!!
        assertTrue(page.isActive && viewModel.viewModelScope.isActive)
        // Detaching cancels the page scope, its view model scope and the layout scope together.
        ui.remove(page, layout)
        assertFalse(page.isActive || viewModel.viewModelScope.isActive || layout.isActive)

        ui.add(page, layout)
        // The view model is read again after reattaching instead of reusing the earlier reference.
        assertTrue(page.isActive && page.viewModel!!.viewModelScope.isActive && layout.isActive)
        val span = page._find<Span>().single()
        // Release the session so the counter's first value, due after a second, can reach the span.
        ui.session.unlock()
        try {
            // Polls at most 50 times with 100 ms pauses, about five seconds in all, and stops
            // early once the span has text.
            repeat(50) { if (span.text.isEmpty()) Thread.sleep(100) }
        } finally {
            ui.session.lock()
        }
        // The first pushed counter value is 0.
        assertEquals("0", span.text)
    }

    @Test
    fun cancelQuietlyCancelsJobScopeAndContext() {
        val job = Job()
        job.cancelQuietly()
        val scope = CoroutineScope(Job())
        scope.cancelQuietly("scope")
        val context: CoroutineContext = Job()
        context.cancelQuietly()
        // cancelQuietly cancels the Job of a plain Job, of a scope and of a context; the call on
        // the scope also takes a text argument.
        assertTrue(job.isCancelled && !scope.isActive && context[Job]!!.isCancelled)
        // A scope without a Job cannot be cancelled; the failure is swallowed.
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        GlobalScope.cancelQuietly()
    }
}
