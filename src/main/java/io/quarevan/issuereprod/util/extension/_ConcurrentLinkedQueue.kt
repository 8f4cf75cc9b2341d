/*
 * Polls up to limit elements from a ConcurrentLinkedQueue into a list, stopping when it is empty
 * and returning what was collected if anything throws.
 */
package io.quarevan.issuereprod.util.extension

import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue

fun <T> ConcurrentLinkedQueue<T>.drainAllFromQueue(limit: Int = Int.MAX_VALUE): List<T> {
    var count = 0
    val result = Collections.synchronizedList(ArrayList<T>())
    try {
        while (this.iterator().hasNext()) {
            this.poll()?.let { result.add(it) }
            if (++count >= limit) break
        }
    } catch (_: Exception) {
    }
    return result
}
