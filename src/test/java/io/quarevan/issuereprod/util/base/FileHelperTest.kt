/*
 * Checks the folder and file layout returned by FileHelper, its refusal of names that leave their
 * parent, and its MIME type lookup. Every expected path is built from one root, the parent of the
 * temp folder, so the test holds on any machine as long as the relative layout stays the same.
 */
package io.quarevan.issuereprod.util.base

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** Nothing is created: every call passes createIfNotExists = false. */
class FileHelperTest {

    /**
     * The unnamed temp root is a child of the resources root, so its parent gives the base that
     * all other paths are compared against.
     */
    private val resources = FileHelper.getFolderTemp(false)!!.parentFile.path

    @Test
    fun foldersAndFilesLieUnderTheirParents() {
        assertTrue(resources.endsWith("/resources"))
        assertEquals("$resources/temp/t1", FileHelper.getFolderTemp("t1", false)?.path)
        assertEquals("$resources/frontendSessions/s1", FileHelper.getFolderForFrontendSession("s1", false)?.path)
        assertEquals(
            "$resources/frontendSessions/s1/images/i1",
            FileHelper.getFolderForFrontendSessionImage("s1", "i1", false)?.path
        )
        assertEquals("$resources/accounts/a1", FileHelper.getFolderForAccount("a1", false)?.path)
        assertEquals("$resources/accounts/a1/images/i1", FileHelper.getFolderForImage("a1", "i1", false)?.path)
        // Input images sit directly inside the image folder under the file name they were given.
        assertEquals("$resources/accounts/a1/images/i1/x.png", FileHelper.getInputImage("a1", "i1", "x.png", false)?.path)
        // The compressed variant keeps the folder and the .png extension and adds a fixed suffix
        // to the base name.
        assertEquals(
            "$resources/accounts/a1/images/i1/x-quavivel.png",
            FileHelper.getCompressedImage("a1", "i1", "x.png", false)?.path
        )
        // Invoice files come back non-null and sit under the client name directly below resources,
        // not under accounts.
        assertEquals("$resources/c1/subscriptions/invoices/n1.pdf", FileHelper.getInvoiceFile("c1", "n1", false).path)
        // Only the end of the caches path is checked, so its root is not tied to the resources
        // folder here.
        assertTrue(FileHelper.getFolderCaches("k1", false)!!.path.endsWith("/caches/k1"))
    }

    @Test
    fun namesThatLeaveTheirParentOrAreBlankAreRefused() {
        // Parent references, a bare dot and blank names each give null instead of a path.
        assertNull(FileHelper.getFolderForAccount("../x", false))
        assertNull(FileHelper.getFolderForAccount(" ", false))
        assertNull(FileHelper.getFolderTemp("..", false))
        assertNull(FileHelper.getFolderForAccount(".", false))
        assertNull(FileHelper.getInputImage("a1", "i1", "../../../x.png", false))
        assertNull(FileHelper.getFolderCaches("../k1", false))
        assertNull(FileHelper.getFolderForFrontendSessionImage("..", "i1", false))
        // Unlike the other getters, the invoice getter rejects bad names by throwing, both for the
        // client and for the invoice number.
        assertThrows<IllegalArgumentException> { FileHelper.getInvoiceFile("../..", "n1", false) }
        assertThrows<IllegalArgumentException> { FileHelper.getInvoiceFile("c1", "../../x", false) }
    }

    @Test
    fun mimeTypeAndExtension() {
        assertEquals("application/pdf", FileHelper.MimeType.getMimeType("application/pdf")?.name)
        // The extension is returned with its leading dot.
        assertEquals(".png", FileHelper.MimeType.getExtension("image/png"))
        assertNull(FileHelper.MimeType.getMimeType(" "))
        assertNull(FileHelper.MimeType.getExtension("not a type"))
    }
}
