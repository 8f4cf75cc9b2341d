/*
 * Checks the string predicates: blank strings count as null, number detection, text as the
 * opposite of a number, and character class checks that give false for null.
 */
package io.quarevan.issuereprod.util.extension

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StringTest {

    @Test
    fun blankCountsAsNull() {
        assertTrue(null.isNull() && "".isNull() && "  ".isNull())
        assertTrue("a".isNotNull())
        assertFalse(" ".isNotNull())
    }

    @Test
    fun capitalized() {
        assertEquals("Abc", "abc".capitalized())
        // Only a leading letter changes; a leading digit is kept as it is.
        assertEquals("1bc", "1bc".capitalized())
    }

    @Test
    fun alphanumericWithAllowedCharacters() {
        // With no allowed extras, only letters and digits pass.
        assertTrue("ab1".isAlphanumericWithAllowedCharacters(arrayOf()))
        assertTrue("a-b_1".isAlphanumericWithAllowedCharacters(arrayOf("-", "_")))
        // The space fails because only the listed extras are allowed besides letters and digits.
        assertFalse("a-b 1".isAlphanumericWithAllowedCharacters(arrayOf("-")))
    }

    @Test
    fun numberOrText() {
        // 99999999999 is beyond the Int range, so number detection is not limited to Int values.
        assertTrue("12".isNumber() && "-1.5".isNumber() && "99999999999".isNumber())
        assertFalse(" ".isNumber() || "1a".isNumber() || null.isNumber())
        // A blank string counts as text, so isText holds for anything that is not a number rather
        // than requiring letters.
        assertTrue(" ".isText() && "abc".isText())
        assertFalse("3".isText())
    }

    @Test
    fun onlyLettersOrOnlyNumbers() {
        assertTrue("abc".hasOnlyLetters() && "123".hasOnlyNumbers())
        assertFalse("ab1".hasOnlyLetters() || "12a".hasOnlyNumbers() || null.hasOnlyLetters() || null.hasOnlyNumbers())
    }
}
