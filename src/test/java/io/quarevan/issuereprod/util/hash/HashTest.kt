/*
 * Compares the output of each hash helper for the input abc with fixed expected digests, one test
 * for the MD and SHA-1 and SHA-2 helpers and one for the SHA-3 helpers. Each expected value is
 * lowercase hexadecimal, so the helpers must return hex text rather than raw bytes.
 */
package io.quarevan.issuereprod.util.hash

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** Known digests of "abc". */
class HashTest {

    @Test
    fun digestUtilsFamily() {
        // Expected lengths grow with the digest size, from 32 hex characters for md2 and md5 up to
        // 128 for sha512.
        assertEquals("da853b0d3f88d99b30283a69e6ded6bb", Hash.md2("abc"))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Hash.md5("abc"))
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Hash.sha1("abc"))
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Hash.sha256("abc"))
        assertEquals(
            "cb00753f45a35e8bb5a03d699ac65007272c32ab0eded1631a8b605a43ff5bed8086072ba1e7cc2358baeca134c825a7",
            Hash.sha384("abc")
        )
        // The 512-bit value is split over two literals joined with +, and the joined text is
        // compared as one string.
        assertEquals(
            "ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a" +
                "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f",
            Hash.sha512("abc")
        )
    }

    @Test
    fun sha3Family() {
        // The SHA-3 helpers give digests that differ from the SHA-2 helpers of the same bit length
        // for the same input.
        assertEquals("e642824c3f8cf24ad09234ee7d3c766fc9a3a5168d0c94ad73b46fdf", Hash.sha3_224("abc"))
        assertEquals("3a985da74fe225b2045c172d6bd390bd855f086e3e9d525b46bfe24511431532", Hash.sha3_256("abc"))
        assertEquals(
            "ec01498288516fc926459f58e2c6ad8df9b473cb0fc08c2596da7cf0e49be4b298d88cea927ac7f539f1edf228376d25",
            Hash.sha3_384("abc")
        )
        assertEquals(
            "b751850b1a57168a5693cd924b6b096e08f621827444f70d884f5d0240d2712e" +
                "10e116e9192af3c91a7ec57647e3934057340b4cf408d5a56592f8274eec53f0",
            Hash.sha3_512("abc")
        )
    }
}
