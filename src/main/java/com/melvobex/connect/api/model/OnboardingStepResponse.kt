/*
 * Carries the next onboarding step, read from JSON key nextstep.
 */
package com.melvobex.connect.api.model

import com.squareup.moshi.Json

data class OnboardingStepResponse(
    @Json(name = "nextstep") val nextStep: OnboardingStep
)
