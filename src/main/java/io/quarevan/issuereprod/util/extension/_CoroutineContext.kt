/*
 * Cancels the job of a nullable coroutine context, defaulting the message to "cancelQuietly" and
 * swallowing any exception thrown.
 */
package io.quarevan.issuereprod.util.extension

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.cancel

fun CoroutineContext?.cancelQuietly(message: String? = null) {
    try {
        this?.cancel(CancellationException(message ?: "cancelQuietly"))
    } catch (ignored: Exception) {
    }
}
