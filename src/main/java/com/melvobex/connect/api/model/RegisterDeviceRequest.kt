package com.melvobex.connect.api.model

/**
 * Registers this device's push token with the backend.
 */
data class RegisterDeviceRequest(
    val token: String
)
