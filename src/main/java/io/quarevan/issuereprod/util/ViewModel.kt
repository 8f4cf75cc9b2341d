/*
 * Base class that gives each model a coroutine scope. That scope combines one SupervisorJob with
 * the Default dispatcher and the context returned by vaadin(). destroyScope cancels that shared
 * job and the scope built from it together.
 */
package io.quarevan.issuereprod.util

import io.quarevan.issuereprod.util.extension.cancelQuietly
import io.quarevan.issuereprod.util.vaadinCoroutines.vaadin
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class ViewModel : CoroutineScope {

    /** Установка во [ViewModel.coroutineContext] - [SupervisorJob] гарантирует
     * что дочернии угловые ошибки не завершат [ViewModel.coroutineContext]
     * и [ViewModel.uiScope]
     * */
    private val uiScope =
        SupervisorJob() + Dispatchers.Default

    /**
     * Each read builds a new context object, but uiScope is the same SupervisorJob each time, so
     * every child job hangs off one parent. With plus, elements on the right replace same-key
     * elements on the left.
     */
    override val coroutineContext: CoroutineContext
        get() = uiScope + uiCoroutineContext

    private val uiCoroutineContext = vaadin()

    /**
     * Основной [CoroutineScope] модели
     */
    val viewModelScope: CoroutineScope by lazy {
        // The scope is created on first access, which happens after construction, so
        // uiCoroutineContext is already set by then.
        CoroutineScope(coroutineContext)
    }

    /**
     * Уничтожение [CoroutineScope]
     * [ViewModel.uiScope] & [ViewModel.viewModelScope]
     */
    fun destroyScope() {
        // The viewModelScope access on the next line creates the scope if it was never used, so
        // destroyScope always touches both.
        uiScope.cancelQuietly("ViewModel.clear")
        viewModelScope.cancelQuietly("ViewModel.clear")
    }
}
