/*
 * Checks that the image and video guesses depend only on the extension of the file name, in any
 * letter case.
 */
package io.quarevan.issuereprod.util.extension

import java.io.File
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FileTest {

    @Test
    fun kindFollowsTheExtensionIgnoringCase() {
        assertTrue(listOf("a.png", "a.JPG", "a.jpeg", "a.bmp", "a.webp").all { File(it).isProbablyImage() })
        assertTrue(listOf("a.mov", "a.AVI", "a.wmv", "a.mkv", "a.webm", "a.flv", "a.mp4").all { File(it).isProbablyVideo() })
        // A name with no dot, such as png, counts as neither kind, and an extension of one kind is
        // not taken as the other.
        assertFalse(File("a.mp4").isProbablyImage() || File("a.png").isProbablyVideo() || File("png").isProbablyImage())
    }
}
