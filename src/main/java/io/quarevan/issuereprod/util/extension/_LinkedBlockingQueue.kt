package io.quarevan.issuereprod.util.extension

import java.util.Collections
import java.util.concurrent.LinkedBlockingQueue

/**
 * drain the provided LinkedBlockingQueue to a new list with the number of maxElements
 * @param maxElements
 * @return a MutableList
 */
fun <T : Any> LinkedBlockingQueue<T>.drainAllFromQueue(maxElements: Int): MutableList<T> {
    // Moves at most maxElements items, so up to that many stay queued; an empty queue gives an
    // empty list.
    val eventsQueue = Collections.synchronizedList<T>(arrayListOf())
    drainTo(eventsQueue, maxElements)

    return eventsQueue
}

/**
 * drain the provided LinkedBlockingQueue to a new list
 * @return a MutableList
 */
fun <T : Any> LinkedBlockingQueue<T>.drainAllFromQueue(): MutableList<T> {
    // Takes every element present at the time of the call and leaves the queue empty.
    val eventsQueue = Collections.synchronizedList<T>(arrayListOf())
    drainTo(eventsQueue)

    return eventsQueue
}
