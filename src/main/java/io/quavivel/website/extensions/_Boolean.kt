/*
 * Converts a Boolean to 1 for true and 0 for false.
 */
package io.quavivel.website.extensions

fun Boolean.toInt(): Int = if (this) 1 else 0
fun Boolean.toIntOrNull(): Int? = try {
    if (this) 1 else 0
} catch (e: Exception) {
    null
}
