// Stand-in for the SafetyNet Attestation API of Google Play services, which these machines lack.
// attest() builds a JWS (unsigned, "alg":"none", the third part a SHA-256 of the first two) whose
// payload carries the nonce and the integrity verdicts; the replacement backend (Attestation in
// stubs/server) decodes and checks it.
package com.google.android.gms.safetynet

import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.security.MessageDigest

object SafetyNet {
    @JvmStatic
    var deviceIntegrity = true

    @JvmStatic
    fun getClient(context: Context) = SafetyNetClient(context)
}

class SafetyNetClient(private val context: Context) {

    // The API key only identifies the caller to Google's servers, which the stand-in does not call.
    fun attest(nonce: ByteArray, apiKey: String): Task<AttestationResponse> {
        val header = JSONObject().put("alg", "none").put("typ", "JWT")
        val payload = JSONObject()
            .put("nonce", Base64.encodeToString(nonce, Base64.NO_WRAP))
            .put("timestampMs", System.currentTimeMillis())
            .put("apkPackageName", context.packageName)
            .put("ctsProfileMatch", SafetyNet.deviceIntegrity)
            .put("basicIntegrity", SafetyNet.deviceIntegrity)
        val signed = base64Url(header.toString().toByteArray()) + "." + base64Url(payload.toString().toByteArray())
        val digest = MessageDigest.getInstance("SHA-256").digest(signed.toByteArray())
        return Tasks.forResult(AttestationResponse(signed + "." + base64Url(digest)))
    }

    private fun base64Url(bytes: ByteArray) =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}

class AttestationResponse(val jwsResult: String)
