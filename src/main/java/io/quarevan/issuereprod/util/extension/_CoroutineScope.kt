/*
 * Cancels a nullable CoroutineScope with a default message, swallowing any exception cancel
 * throws.
 */
package io.quarevan.issuereprod.util.extension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

fun CoroutineScope?.cancelQuietly(message: String? = null) {
    try {
        this?.cancel(message ?: "cancelQuietly")
    } catch (ignored: Exception) {
    }
}
