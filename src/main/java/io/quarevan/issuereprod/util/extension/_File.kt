/*
 * Computes a file's SHA-1 digest by streaming it through a 1 KB buffer, and classifies files as
 * image or video only by a case-insensitive extension match.
 */
package io.quarevan.issuereprod.util.extension

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

private fun File.createSha1(): ByteArray {
    val digest = MessageDigest.getInstance("SHA-1")
    FileInputStream(this).use { fis ->
        var n = 0
        val buffer = ByteArray(1024)
        // Loops until read returns -1 at end of stream; reads of zero bytes add nothing to the
        // digest.
        while (n != -1) {
            n = fis.read(buffer)
            if (n > 0) {
                digest.update(buffer, 0, n)
            }
        }
    }
    return digest.digest()
}

fun File.isProbablyImage(): Boolean = try {
    extension.equals("png", true)
            || extension.equals("jpg", true)
            || extension.equals("jpeg", true)
            || extension.equals("bmp", true)
            || extension.equals("webp", true)
} catch (e: Exception) {
    false
}

/**
 * Example: "clip.MP4" counts as video because the comparison ignores case.
 */
fun File.isProbablyVideo(): Boolean = try {
    extension.equals("mov", true)
            || extension.equals("avi", true)
            || extension.equals("wmv", true)
            || extension.equals("mkv", true)
            || extension.equals("webm", true)
            || extension.equals("flv", true)
            || extension.equals("mp4", true)
} catch (e: Exception) {
    false
}
