/*
 * Builds a multipart POST with one text field and one file, collects the body bytes by subscribing
 * to the request's body publisher, and compares them with the exact expected wire text.
 */
package io.quarevan.issuereprod.util.extension

import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URI
import java.net.http.HttpRequest
import java.nio.ByteBuffer
import java.util.concurrent.Flow
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class HttpRequestTest {

    @Test
    fun multipartBodyCarriesEachFieldAndFile(@TempDir dir: File) {
        // The file's name and content both appear in the expected body, and its part gets a
        // text/plain type although none was passed.
        val file = File(dir, "note.txt").apply { writeText("hello") }
        val request = HttpRequest.newBuilder(URI("http://localhost/upload"))
            .postMultipartFormData("XyZ", listOf("title" to "A note", "file" to file))
            .build()

        val body = ByteArrayOutputStream()
        // Requesting Long.MAX_VALUE asks for all buffers at once; the checks below read body right
        // after subscribe returns, so they rely on every buffer having been delivered by then.
        request.bodyPublisher().get().subscribe(object : Flow.Subscriber<ByteBuffer> {
            override fun onSubscribe(subscription: Flow.Subscription) = subscription.request(Long.MAX_VALUE)
            // Copies only the remaining bytes of each buffer into the collected body.
            override fun onNext(item: ByteBuffer) = body.write(ByteArray(item.remaining()).also { item.get(it) })
            override fun onError(throwable: Throwable) = throw throwable
            override fun onComplete() {}
        })

        assertEquals("POST", request.method())
        assertEquals("multipart/form-data;boundary=XyZ", request.headers().firstValue("Content-Type").get())
        // Parts follow the list order, lines end in CRLF, a text field has no Content-Type line,
        // and the closing boundary has no trailing line break.
        assertEquals(
            "--XyZ\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nA note\r\n" +
                "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"note.txt\"\r\n" +
                "Content-Type: text/plain\r\n\r\nhello\r\n--XyZ--",
            body.toString(Charsets.UTF_8)
        )
    }
}
