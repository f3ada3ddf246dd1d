/*
 * Requests a SafetyNet attestation after confirming that Google Play services is available. The
 * request carries a nonce built from an MD5 of email plus device ID, followed by fresh random
 * bytes. The attestation task is awaited as a coroutine and its JWS string is returned, and both
 * the nonce and the result are logged at debug level.
 */
package com.melvobex.connect.device.verification

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.util.Hex
import com.google.android.gms.safetynet.SafetyNet
import com.melvobex.connect.R
import com.melvobex.connect.util.PlayServicesUnavailableException
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.security.SecureRandom

class SafetynetDeviceVerifier(val context: Context) : DeviceVerifier {

    private val random: SecureRandom = SecureRandom()

    override suspend fun verifyDevice(email: String?, deviceId: String?): String {
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS
        ) {
            throw PlayServicesUnavailableException()
        }

        val nonce = getRequestNonce(email, deviceId)
        val nonceHex = Hex.bytesToStringLowercase(nonce)
        Timber.d("Nonce = %s", nonceHex)
        val response = SafetyNet.getClient(context).attest(
            nonce, context.getString(R.string.google_api_key)
        ).await()
        val result = response.jwsResult
        Timber.d("JWS result = %s", result)
        return result
    }

    // MD5 of email + device id, followed by 24 random bytes
    private fun getRequestNonce(email: String?, deviceId: String?): ByteArray {
        val baos = ByteArrayOutputStream()
        val digest = MessageDigest.getInstance("MD5")
        // String concatenation turns a null argument into the text "null", so a null device ID
        // still hashes. The 16-byte digest plus 24 random bytes gives a 40-byte nonce.
        baos.write(digest.digest((email + deviceId).toByteArray()))
        val bytes = ByteArray(24)
        random.nextBytes(bytes)
        baos.write(bytes)
        return baos.toByteArray()
    }
}
