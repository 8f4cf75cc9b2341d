/*
 * Resolves, and creates if needed, folders and files under two roots: a resources folder and a
 * caches folder beside the running jar or classes directory. Each getter that takes a
 * caller-supplied id or name first passes it through resolveInside. That check canonicalises the
 * path and rejects any name that equals or escapes its parent. The joined path then goes to
 * createAndGetFolder. Rejected input and exceptions come back as null, except in getInvoiceFile,
 * which throws. MimeType maps MIME strings to Tika types and their extensions.
 */
package io.quarevan.issuereprod.util.base

import io.quarevan.issuereprod.util.extension.isNull
import java.io.File
import kotlin.io.extension
import kotlin.io.nameWithoutExtension
import org.apache.tika.mime.MimeTypes

object FileHelper {
    /**
     * When run from a classes directory, the location is already a folder and is used as it is.
     */
    private val jarLocationFile by lazy {
        // Run from a jar, the code source is the jar file itself, so its folder is taken.
        File(this.javaClass.protectionDomain.codeSource.location.toURI().path)
            .let { if (it.isFile) it.parentFile else it }
    }
    private val developerResourcesLocation = "/Users/developer/Downloads/quavivel_files"
    private val resourcesFolderPath by lazy {
        developerResourcesLocation + "/" + FolderName.resources
    }

    /**
     * For example, a jar inside folder X gives X/caches.
     */
    private val cachesFolderPath: String by lazy {
        jarLocationFile.absolutePath + "/" + FolderName.caches
    }

    object Extensions {
        const val TXT = ".txt"
        const val JSON = ".json"
        const val PKCS12 = ".p12"
        const val CRT_DER = ".der"
        const val PKCS8 = ".p8"
        const val PKCS10 = ".p10"
        const val CERT = ".cert"
    }

    object FolderName {
        const val caches = "caches"
        const val resources = "resources"
        const val frontendSessions = "frontendSessions"
        const val accounts = "accounts"
        const val images = "images"
        const val invoices = "invoices"
        const val subscriptions = "subscriptions"
        const val temp = "temp"
    }

    object MimeType {
        const val TXT = "text/plain"
        const val JSON = "application/json"
        const val PKCS12 = "application/x-pkcs12"
        const val PEM = "application/x-pem-file"
        const val CRT_DER = "application/x-x509-ca-cert"
        const val CRT = "application/x-x509-user-cert"
        const val PKCS8 = "application/pkcs8"
        const val PKCS10 = "application/pkcs10"
        const val CERT = "application/pkix-cert"

        /**
         * Returns null for null input or for any name Tika rejects. The exception is swallowed
         * rather than passed on.
         */
        fun getMimeType(mimeType: String?): org.apache.tika.mime.MimeType? {
            if (mimeType.isNull()) return null

            return try {
                MimeTypes.getDefaultMimeTypes().forName(mimeType)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Delegates to getMimeType, so an unparsable type gives null rather than an exception.
         */
        fun getExtension(mimeType: String?): String? {
            if (mimeType.isNull()) return null

            return try {
                val tikaType = getMimeType(mimeType)
                tikaType?.extension
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * No caller input is involved here, so no containment check is needed.
     */
    fun getFolderTemp(createIfNotExists: Boolean = true) =
        createAndGetFolder(resourcesFolderPath + "/" + FolderName.temp, createIfNotExists)

    fun getFolderTemp(temporaryResourceName: String, createIfNotExists: Boolean = true) =
        resolveInside(resourcesFolderPath + "/" + FolderName.temp, temporaryResourceName)
            ?.let { createAndGetFolder(it, createIfNotExists) }

    /**
     * For example, "abc" gives resources/frontendSessions/abc, while "../x" escapes and "." equals
     * the parent, and both of those give null.
     */
    fun getFolderForFrontendSession(frontendSessionId: String, createIfNotExists: Boolean = true): File? {
        if (frontendSessionId.isNull()) return null

        val path = resolveInside("$resourcesFolderPath/${FolderName.frontendSessions}", frontendSessionId)
            ?: return null

        return createAndGetFolder(
            path,
            createIfNotExists
        )
    }

    fun getFolderForFrontendSessionImage(frontendSessionId: String, imageId: String, createIfNotExists: Boolean = true): File? {
        if (frontendSessionId.isNull() || imageId.isNull() ) return null

        val sessionPath = resolveInside("$resourcesFolderPath/${FolderName.frontendSessions}", frontendSessionId)
            ?: return null
        // The image id is checked against the session's own images folder, so it cannot climb into
        // another session.
        val path = resolveInside("$sessionPath/${FolderName.images}", imageId)
            ?: return null

        return createAndGetFolder(
            path,
            createIfNotExists
        )
    }

    fun getFolderForAccount(accountId: String, createIfNotExists: Boolean = true): File? {
        if (accountId.isNull()) return null

        val path = resolveInside("$resourcesFolderPath/${FolderName.accounts}", accountId)
            ?: return null

        return createAndGetFolder(
            path,
            createIfNotExists
        )
    }

    fun getFolderForImage(accountId: String, imageId: String, createIfNotExists: Boolean = true): File? {
        if (accountId.isNull() || imageId.isNull()) return null

        val path = imageFolderPath(accountId, imageId) ?: return null

        return createAndGetFolder(
            path,
            createIfNotExists
        )
    }

    fun getInputImage(
        accountId: String,
        imageId: String,
        fileNameWithExtension: String,
        createIfNotExists: Boolean = true
    ): File? {
        if (accountId.isNull() || imageId.isNull() || fileNameWithExtension.isNull()) return null

        val folderPath = imageFolderPath(accountId, imageId) ?: return null
        // Only the name is checked here; the folder is created, but the file itself is not.
        if (resolveInside(folderPath, fileNameWithExtension) == null) return null

        val folder = createAndGetFolder(
            folderPath,
            createIfNotExists
        )

        return File(folder, fileNameWithExtension)
    }

    fun getCompressedImage(
        accountId: String,
        imageId: String,
        fileNameWithExtension: String,
        createIfNotExists: Boolean = true
    ): File? {
        if (accountId.isNull() || imageId.isNull() || fileNameWithExtension.isNull()) return null

        val folderPath = imageFolderPath(accountId, imageId) ?: return null

        // For example, "photo.jpg" becomes "photo-quavivel.jpg", and "a.tar.gz" becomes
        // "a.tar-quavivel.gz" because only the last extension is split off.
        val folder = createAndGetFolder(
            folderPath,
            createIfNotExists
        )

        val extension = File(fileNameWithExtension).extension
        val nameWithOutExtension = File(fileNameWithExtension).nameWithoutExtension

        return File(folder, "$nameWithOutExtension-quavivel.$extension")
    }

    fun getFolderCaches(cacheName: String, createIfNotExists: Boolean = true) =
        resolveInside(cachesFolderPath, cacheName)
            ?.let { createAndGetFolder(it, createIfNotExists) }

    /**
     * The customer id is checked against the resources root itself, and then
     * subscriptions/invoices is appended beneath it.
     */
    fun getFolderCustomerSubscriptionInvoices(customerId: String, createIfNotExists: Boolean = true) =
        resolveInside(resourcesFolderPath, customerId)
            ?.let { createAndGetFolder("$it/${FolderName.subscriptions}/${FolderName.invoices}/", createIfNotExists) }

    fun getInvoiceFile(customerId: String, invoiceId: String, createIfNotExists: Boolean = true): File {
        val folder = getFolderCustomerSubscriptionInvoices(customerId, createIfNotExists)
        val fileName = "$invoiceId.pdf"
        // Throws IllegalArgumentException if the folder could not be resolved or if the invoice id
        // makes the file name leave the folder.
        require(folder != null && resolveInside(folder.path, fileName) != null) { "Invalid invoice location" }
        return File(folder, fileName)
    }

    /**
     * Builds resources/accounts/<accountId>/images/<imageId> and validates each id at its own
     * level.
     */
    private fun imageFolderPath(accountId: String, imageId: String): String? {
        val accountPath = resolveInside("$resourcesFolderPath/${FolderName.accounts}", accountId) ?: return null
        return resolveInside("$accountPath/${FolderName.images}", imageId)
    }

    /**
     * Canonicalisation resolves "..", "." and symlinks before the comparison. Kotlin's
     * File.startsWith compares whole path segments, so /a/bc does not count as inside /a/b. The
     * result is the plain joined string, not the canonical one.
     */
    private fun resolveInside(parent: String, child: String): String? = try {
        val base = File(parent).canonicalFile
        val target = File(base, child).canonicalFile
        if (target != base && target.startsWith(base)) "$parent/$child" else null
    } catch (e: Exception) {
        null
    }

    /**
     * Returns the File whether or not mkdirs succeeded. It gives null only when an exception is
     * thrown.
     */
    private fun createAndGetFolder(path: String, createIfNotExists: Boolean = true) = try {
        File(path).also {
            if (createIfNotExists && !it.exists()) {
                it.mkdirs()
            }
        }
    } catch (e: Exception) {
        null
    }
}
