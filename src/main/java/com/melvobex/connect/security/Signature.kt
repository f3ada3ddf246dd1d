package com.melvobex.connect.security

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.threeten.bp.Clock

/**
 * Signs API calls with the user's token. The backend recomputes the HMAC and checks the time.
 */
class Signature(
    private val secureStore: SecureStore,
    private val clock: Clock,
    private val deviceIdProvider: DeviceIdProvider
) {
    @Volatile private var credentials: SecureStore.Credentials? = null
    @Volatile private var loaded = false

    /**
     * Holds the credentials in memory only, until save() persists them.
     */
    fun set(userId: Long, token: String) {
        credentials = SecureStore.Credentials(userId, token)
        loaded = true
    }

    fun save() {
        secureStore.writeCredentials(credentials)
    }

    fun clear() {
        credentials = null
        loaded = true
        secureStore.writeCredentials(null)
    }

    /**
     * Returns the Authorization header value, or null without credentials. After a restart the
     * saved credentials are loaded on the first call.
     */
    suspend fun getHeader(version: Int, venueId: Long): String? {
        if (!loaded) {
            credentials = secureStore.readCredentials()
            loaded = true
        }
        val credentials = credentials ?: return null
        val deviceId = deviceIdProvider.getDeviceId()
        val timestamp = clock.instant().epochSecond
        val mac = Mac.getInstance(ALGORITHM)
        mac.init(SecretKeySpec(credentials.token.toByteArray(), ALGORITHM))
        val message = "$version:$venueId:${credentials.userId}:$deviceId:$timestamp"
        val signature = Base64.encodeToString(mac.doFinal(message.toByteArray()), Base64.NO_WRAP)
        return "Signature version=\"$version\",venue=\"$venueId\",user=\"${credentials.userId}\"," +
                "device=\"$deviceId\",timestamp=\"$timestamp\",signature=\"$signature\""
    }

    companion object {
        private const val ALGORITHM = "HmacSHA256"
    }
}
