/*
 * Turns a string into a lowercase hex digest string. The MD2, MD5, SHA-1 and SHA-2 functions hand
 * the work to commons-codec DigestUtils. The SHA3 functions share handleSha, which looks up the
 * algorithm by name among the JDK MessageDigest providers. Every function lives in the companion
 * object, so callers use them without an instance and no state is shared between calls.
 */
package io.quarevan.issuereprod.util.hash

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils

class Hash {

    enum class Argon2DescriptionMode {
        MEMORY_DEPENDING,
        PASSWORD_HASHING,
        COMPROMISE
    }

    enum class Blake2bAlgorithm {
        _160,
        _256,
        _384,
        _512
    }

    companion object {
        fun md2(input: String): String = DigestUtils.md2Hex(input)

        fun md5(input: String): String = DigestUtils.md5Hex(input)

        fun sha1(input: String): String = DigestUtils.sha1Hex(input)

        fun sha256(input: String): String = DigestUtils.sha256Hex(input)

        fun sha384(input: String): String = DigestUtils.sha384Hex(input)

        fun sha512(input: String): String = DigestUtils.sha512Hex(input)


        /** SHA3 algorithms programmed with the default java ([MessageDigest]) implementation */

        fun sha3_224(input: String): String = handleSha(algorithm = "SHA3-224", input)

        fun sha3_256(input: String): String = handleSha(algorithm = "SHA3-256", input)

        fun sha3_384(input: String): String = handleSha(algorithm = "SHA3-384", input)

        fun sha3_512(input: String): String = handleSha(algorithm = "SHA3-512", input)

        /**
         * Input is encoded as UTF-8, so the same text hashes the same on any platform charset; the
         * hex output has two characters per digest byte, e.g. SHA3-256 yields 32 bytes, so 64
         * characters.
         */
        private fun handleSha(algorithm: String, input: String): String {
            try {
                val md = MessageDigest.getInstance(algorithm)
                val hash = md.digest(input.toByteArray(StandardCharsets.UTF_8))
                return Hex.encodeHexString(hash)
            } catch (e: NoSuchAlgorithmException) {
                // If the runtime lacks the named SHA3 algorithm, the failure surfaces as
                // IllegalArgumentException, with the original exception kept as its cause.
                throw IllegalArgumentException(e)
            }
        }
    }
}
