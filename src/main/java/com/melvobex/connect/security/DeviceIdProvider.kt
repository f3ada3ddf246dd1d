package com.melvobex.connect.security

/**
 * Supplies the id that identifies this installation to the backend.
 */
interface DeviceIdProvider {
    suspend fun getDeviceId(): String
}
