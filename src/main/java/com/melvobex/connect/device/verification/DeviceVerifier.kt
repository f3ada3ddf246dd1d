/*
 * Suspending contract that verifies a device and returns a result string.
 */
package com.melvobex.connect.device.verification

interface DeviceVerifier {
    suspend fun verifyDevice(
        email: String?,
        deviceId: String? // may be null
    ): String
}
