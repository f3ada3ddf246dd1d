/*
 * Parsed authentication reply giving the next onboarding step and a token, and user and device
 * stay reassignable.
 */
package com.melvobex.connect.api.model

import com.squareup.moshi.Json

data class AuthenticationResponse (
    @Json(name = "nextstep")
    val nextStep: OnboardingStep,

    val token: String,

    var user: User,

    var device: Device
)
