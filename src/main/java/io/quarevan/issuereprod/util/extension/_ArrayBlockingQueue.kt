/*
 * Empties an ArrayBlockingQueue into a list by polling until its iterator reports no elements,
 * then always clears the queue.
 */
package io.quarevan.issuereprod.util.extension

import java.util.Collections
import java.util.concurrent.ArrayBlockingQueue

fun <T> ArrayBlockingQueue<T>.drainAllFromQueue(): List<T> {
    val result = Collections.synchronizedList(ArrayList<T>())
    try {
        while (iterator().hasNext()) {
            this.poll()?.let { result.add(it) }
        }
    } finally {
        this.clear()
    }
    return result
}
