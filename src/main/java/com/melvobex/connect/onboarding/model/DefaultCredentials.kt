package com.melvobex.connect.onboarding.model

/**
 * Contains possible pre-filled default credentials used for onboarding.
 *
 * @param email Default E-Mail address
 * @param pincode Default pincode
 * @param phone Default phone number
 */
data class DefaultCredentials(val email: String? = null, val pincode: String? = null, val phone: String? = null)
