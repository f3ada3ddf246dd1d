/*
 * Checks the TOTP helper against known values for fixed time windows, and the colon-separated
 * layout of the dynamic barcode built from it. It also checks that the window helpers count
 * thirty-second steps of wall-clock time.
 */
package com.melvobex.connect.common

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class Rfc6238Test {

    @Test
    fun totpMatchesTheRfcVectorsForAnAsciiKey() {
        // RFC 6238 appendix B, SHA-1 key "12345678901234567890": T=59s and T=1111111109s,
        // truncated to the 6 digits that generateTotp asks for
        assertEquals("287082", Rfc6238.generateTotp(59L / 30, "12345678901234567890"))
        assertEquals("081804", Rfc6238.generateTotp(1111111109L / 30, "12345678901234567890"))
    }

    @Test
    fun dynamicBarcodeWritesVenueFirstAndKeysTheCodeWithTheDeviceScore() {
        val code = Rfc6238.generateDynamicBarcode(7L, 42L, 10438L, 99L, "SECRET", 30, "PHYS")
        // Splitting on ':' puts the code at index 7, computed over window 7 with the secret joined
        // to the score given as the sixth argument, so "SECRET" and 30 become key "SECRET30".
        assertEquals("TM:C:10438:42:99:7:30:${Rfc6238.generateTotp(7L, "SECRET30")}:PHYS", code)
        val otherScore = Rfc6238.generateDynamicBarcode(7L, 42L, 10438L, 99L, "SECRET", 10, "PHYS")
        assertNotEquals(code.split(':')[7], otherScore.split(':')[7])
        assertNotEquals(Rfc6238.generateTotp(7L, "SECRET30"), Rfc6238.generateTotp(8L, "SECRET30"))
    }

    @Test
    fun currentWindowIsThirtySecondSteps() {
        val before = System.currentTimeMillis() / 1000 / 30
        val window = Rfc6238.getCurrentWindow()
        // The window may roll over between the two reads, so either value is accepted.
        assertTrue(window == before || window == before + 1)
        assertTrue(Rfc6238.getSecondsUntilNextWindow() in 1..30)
        assertTrue(Rfc6238.getMillisUntilNextSecond() in 1..1000)
    }
}
