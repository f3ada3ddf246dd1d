/*
 * Carries the current onboarding step under the JSON key currentstep.
 */
package com.melvobex.connect.api.model

import com.squareup.moshi.Json

data class OnboardingStepRequest(
    @Json(name = "currentstep") val currentStep: OnboardingStep
)
