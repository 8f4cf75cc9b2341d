/*
 * Cancels a nullable Job with a default message, swallowing any exception thrown.
 */
package io.quarevan.issuereprod.util.extension

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

fun Job?.cancelQuietly(message: String? = null) {
    try {
        this?.cancel(message ?: "cancelQuietly")
    } catch (ignored: Exception) {
    }
}
