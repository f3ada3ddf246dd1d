/*
 * Tests the signed authorization header: it is absent without credentials, and otherwise carries
 * an HMAC over the request fields. Credentials passed to set stay in memory until save writes them
 * to the preferences named "signature". A freshly built Signature reads those preferences as it
 * would after a restart, and clear removes them from both places. The fixed clock makes the
 * timestamp, and so the whole header, deterministic.
 */
package com.melvobex.connect.security

import com.melvobex.connect.cache.PreferencesDiskCache
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.Clock
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignatureTest {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * Every header built by these tests carries the timestamp 1800000000.
     */
    private val clock = Clock.fixed(Instant.ofEpochSecond(1_800_000_000), ZoneOffset.UTC)
    private val deviceIdProvider = object : DeviceIdProvider {
        override suspend fun getDeviceId() = "device-7"
    }

    /** A new Signature over the same stored preferences, as after an app restart. */
    private fun newSignature() = Signature(
        SecureStore(PreferencesDiskCache(RuntimeEnvironment.getApplication(), moshi, "signature")),
        clock, deviceIdProvider
    )

    @Test
    fun headerIsSignedWithTheTokenAndAbsentWithoutCredentials() = runBlocking {
        val signature = newSignature()
        // Without credentials the header is null rather than unsigned.
        assertNull(signature.getHeader(1, 10438L))

        signature.set(42L, "secret-token")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec("secret-token".toByteArray(), "HmacSHA256"))
        // The signed message is version, venue, user, device and timestamp joined by colons, keyed
        // with the token and Base64 encoded, matching the fields repeated in the header.
        val expected = Base64.getEncoder().encodeToString(mac.doFinal("1:10438:42:device-7:1800000000".toByteArray()))
        assertEquals(
            "Signature version=\"1\",venue=\"10438\",user=\"42\",device=\"device-7\"," +
                    "timestamp=\"1800000000\",signature=\"$expected\"",
            signature.getHeader(1, 10438L)
        )
    }

    @Test
    fun onlySavedCredentialsSurviveARestartUntilCleared() = runBlocking {
        val signature = newSignature()
        signature.set(42L, "secret-token")
        // set alone does not persist anything, so a new instance has no credentials.
        assertNull(newSignature().getHeader(1, 10438L))

        signature.save()
        // After save, a new instance gives an identical header, since the clock and the device id
        // are the same.
        assertEquals(signature.getHeader(1, 10438L), newSignature().getHeader(1, 10438L))

        signature.clear()
        assertNull(signature.getHeader(1, 10438L))
        assertNull(newSignature().getHeader(1, 10438L))
    }
}
