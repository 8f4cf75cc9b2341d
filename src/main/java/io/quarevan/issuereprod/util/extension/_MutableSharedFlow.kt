/*
 * Builds a shared flow with a very large replay cache that drops the oldest value on overflow.
 */
package io.quarevan.issuereprod.util.extension

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Ignores the receiver; each read creates a new flow.
 */
val <T> MutableSharedFlow<T>.default: MutableSharedFlow<T>
    get() = MutableSharedFlow(
        replay = Int.MAX_VALUE,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
