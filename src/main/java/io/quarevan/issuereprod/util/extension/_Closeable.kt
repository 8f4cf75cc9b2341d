/*
 * Closes the receiver when non-null and ignores any Exception close throws.
 */
package io.quarevan.issuereprod.util.extension

import java.io.Closeable

fun Closeable?.closeQuietly() {
    try {
        this?.close()
    } catch (_: Exception) {
    }
}
