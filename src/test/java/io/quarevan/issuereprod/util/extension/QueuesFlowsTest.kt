/*
 * Exercises queue draining with and without a limit, copying a fixed number of sequence items into
 * an array, the default configuration of a shared flow, and closing that never throws.
 */
package io.quarevan.issuereprod.util.extension

import java.io.Closeable
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** Queues, sequences, shared flows and closeables. */
class QueuesFlowsTest {

    @Test
    fun drainWithoutLimitEmptiesTheQueue() {
        val array = ArrayBlockingQueue<Int>(5).apply { addAll(listOf(1, 2, 3)) }
        // Items come back in queue order, and both queues are left empty.
        assertEquals(listOf(1, 2, 3), array.drainAllFromQueue())
        val linked = LinkedBlockingQueue(listOf(1, 2, 3))
        assertEquals(listOf(1, 2, 3), linked.drainAllFromQueue())
        assertTrue(array.isEmpty() && linked.isEmpty())
    }

    @Test
    fun drainStopsAtItsLimit() {
        val concurrent = ConcurrentLinkedQueue(listOf(1, 2, 3, 4))
        // The limit caps how many items one call takes; the rest stay queued for later calls.
        assertEquals(listOf(1, 2), concurrent.drainAllFromQueue(2))
        // A limit of 0 still polls once.
        assertEquals(listOf(3), concurrent.drainAllFromQueue(0))
        // Without a limit the one remaining item is taken.
        assertEquals(listOf(4), concurrent.drainAllFromQueue())
        val linked = LinkedBlockingQueue(listOf(1, 2, 3))
        assertEquals(listOf(1, 2), linked.drainAllFromQueue(2))
        // Like the concurrent queue, the blocking queue keeps the items it did not drain.
        assertEquals(listOf(3), linked.toList())
    }

    @Test
    fun sequenceToSizedArray() {
        val sequence = sequenceOf<Any>(1, 2, 3)
        // Only the first two elements are copied.
        assertEquals(listOf<Any>(1, 2), sequence.toTypedArray(2).toList())
        // Asking for more elements than the sequence holds fails instead of padding the array.
        assertThrows<NoSuchElementException> { sequence.toTypedArray(4) }
    }

    @Test
    fun defaultSharedFlowReplaysEveryValue() {
        // The default form accepts each emit with no subscriber present and keeps all three values
        // in its replay cache.
        val flow = MutableSharedFlow<Int>().default
        (1..3).forEach { assertTrue(flow.tryEmit(it)) }
        assertEquals(listOf(1, 2, 3), flow.replayCache)
    }

    @Test
    fun closeQuietly() {
        var closed = false
        // The exception thrown by close is swallowed, and the call on a null receiver does
        // nothing.
        Closeable { closed = true; throw IllegalStateException() }.closeQuietly()
        (null as Closeable?).closeQuietly()
        assertTrue(closed)
    }
}
