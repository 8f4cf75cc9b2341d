package io.quarevan.issuereprod.util.extension

/**
 * A utility function to be able to use sequences as array with predefined size
 */
fun Sequence<Any>.toTypedArray(size: Int): Array<Any> {
    // Throws NoSuchElementException if the sequence has fewer than size elements; any elements
    // past size are not read.
    val iter = this.iterator()
    return Array(size) { iter.next() }
}
