/*
 * Sorts the custom dispatchers into those that run work on virtual threads and those that use
 * platform threads, by running a block on each one and inspecting the thread it ran on.
 */
package io.quarevan.issuereprod.util.extension

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CoroutineDispatcherTest {

    /**
     * Blocks the caller until the block has run on the dispatcher, then returns the thread it ran
     * on.
     */
    private fun onThread(dispatcher: kotlinx.coroutines.CoroutineDispatcher): Thread =
        runBlocking { withContext(dispatcher) { Thread.currentThread() } }

    @Test
    fun virtualThreadDispatchers() {
        listOf(
            Dispatchers.MI_VIEWMODEL, Dispatchers.MI_FRONTEND, Dispatchers.MI_REST_IO, Dispatchers.MI_IO_LOGGING,
            Dispatchers.MI_IO_DOWNLOAD, Dispatchers.MI_IO_CPU_INTENSIVE_BALANCED
        ).forEach { assertTrue(onThread(it).isVirtual) }
    }

    @Test
    fun platformThreadDispatchers() {
        // Two separate runs on the single-thread dispatcher must report the very same thread
        // object.
        assertEquals(onThread(Dispatchers.MI_SINGLE_THREAD), onThread(Dispatchers.MI_SINGLE_THREAD))
        // A dispatcher built with a limit of one thread is checked alongside the named platform
        // dispatchers.
        listOf(
            Dispatchers.MI_IO, Dispatchers.MI_IO_LIMITLESS, Dispatchers.MI_CPU_INTENSIVE,
            Dispatchers.MI_CPU_INTENSIVE_LIMITLESS, Dispatchers.getDispatcherWithLimitedThreads(1)
        ).forEach { assertFalse(onThread(it).isVirtual) }
    }
}
