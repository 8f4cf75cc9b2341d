/*
 * Produces the counter data for one attached HomePage. On attach it launches a loop in
 * viewModelScope that waits one second and then appends 0 through 49, one number per second. After
 * each append it publishes an immutable copy through a StateFlow, which the page reads via
 * getCounterValueList.
 */
package io.quarevan.issuereprod.pageRoute.home

import com.vaadin.flow.component.AttachEvent
import com.vaadin.flow.component.DetachEvent
import com.vaadin.flow.server.WebBrowser
import io.quarevan.issuereprod.pageRoute.base.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.Locale

open class HomePageViewModel(
    private val sessionId: String,
    private val locale: Locale,
    private val webBrowser: WebBrowser
) : BaseViewModel(sessionId, locale) {

    private val TAG: String = "HomeViewModel"

    //-------------------------------------- COUNTER FLOW --------------------------------------//
    private val counterValueList: MutableList<Int> = Collections.synchronizedList( mutableListOf<Int>() )
    /**
     * Starts as an empty list, which is the first value any new collector receives.
     */
    private val counterValue: MutableStateFlow<List<Int>> = MutableStateFlow( listOf() )

    //-------------------------------------- LIFE CYCLE --------------------------------------//
    override fun onAttach(attachEvent: AttachEvent?) {
        super.onAttach(attachEvent)

        // Timing: 0 is added at about 1 s, 1 at about 2 s, and 49 at about 50 s. After that final
        // wait the loop ends.
        viewModelScope.launch {
            delay(1000)
            repeat(50){
                logger.error("counterValueList / repeat -> ${it}")
                counterValueList.add(it)
                setCounterValueList(counterValueList)
                delay(1000)
            }
        }
    }

    override fun onDetach(detachEvent: DetachEvent?) {
        super.onDetach(detachEvent)
    }

    // A snapshot is emitted because StateFlow drops values equal to the current one
    private fun setCounterValueList(value: MutableList<Int>) {
        // On a MutableStateFlow, tryEmit never suspends and always succeeds.
        counterValue.tryEmit(value.toList())
    }

    /**
     * Returned as the read-only StateFlow type, so callers can collect it but cannot emit into it.
     */
    fun getCounterValueList(): StateFlow<List<Int>> {
        return counterValue
    }
}
