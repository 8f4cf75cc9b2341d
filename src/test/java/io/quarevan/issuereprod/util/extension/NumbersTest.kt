/*
 * Checks that decimal rounding goes upward for Double and Float, 1.231 becoming 1.24 at two
 * places, and the conversions between numbers and booleans.
 */
package io.quarevan.issuereprod.util.extension

import io.quavivel.website.extensions.toInt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class NumbersTest {

    @Test
    fun roundsUpToNDecimalPlaces() {
        assertEquals(1.24, 1.231.roundToNDecimalPlaces(2))
        assertEquals(1.3f, 1.21f.roundToNDecimalPlaces(1))
        // Zero places falls back to one place.
        assertEquals(2.5, 2.41.roundToNDecimalPlaces(0))
    }

    @Test
    fun intAndBoolean() {
        assertFalse(0.toBoolean())
        // Any non-zero value, negative ones included, maps to true.
        assertTrue((-3).toBoolean() && 1.toBooleanOrNull()!!)
        assertEquals(1, true.toInt())
        assertEquals(0, false.toInt())
    }
}
