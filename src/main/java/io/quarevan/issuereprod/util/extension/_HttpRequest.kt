/*
 * Builds a multipart/form-data POST body from key-value pairs, sets its Content-Type header with
 * the boundary and returns the same builder.
 */
package io.quarevan.issuereprod.util.extension

import java.io.File
import java.net.http.HttpRequest
import java.nio.file.Files
import java.nio.file.Path

fun HttpRequest.Builder.postMultipartFormData(boundary: String, data: List<Pair<String, *>>): HttpRequest.Builder {
    val parts = ArrayList<ByteArray>()
    val separatorBytes = "--$boundary\r\nContent-Disposition: form-data; name=".encodeToByteArray()
    for ((key, value) in data) {
        parts.add(separatorBytes)
        // File values get a filename, a probed content type and their full bytes; other values are
        // written as their string form.
        if (value is File) {
            val path = Path.of(value.toURI())
            val mimeType = Files.probeContentType(path)
            parts.add("\"${key}\"; filename=\"${path.fileName}\"\r\nContent-Type: ${mimeType}\r\n\r\n".encodeToByteArray())
            parts.add(Files.readAllBytes(path))
            parts.add("\r\n".encodeToByteArray())
        } else {
            parts.add("\"${key}\"\r\n\r\n${value}\r\n".encodeToByteArray())
        }
    }
    // The final delimiter ends with two dashes to close the body.
    parts.add("--${boundary}--".encodeToByteArray())
    this.header("Content-Type", "multipart/form-data;boundary=${boundary}")
        .POST(HttpRequest.BodyPublishers.ofByteArrays(parts))
    return this
}
