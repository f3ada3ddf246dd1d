package com.melvobex.connect.api.model

/**
 * The phone number to register, in E.164 form.
 */
data class RegisterPhoneRequest(
    val phone: String
)
