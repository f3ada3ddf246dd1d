/*
 * Lists the onboarding steps, each mapped through its Json annotation to the lowercase name used
 * in JSON.
 */
package com.melvobex.connect.api.model

import com.squareup.moshi.Json

enum class OnboardingStep {
    @Json(name = "done")
    DONE,
    @Json(name = "welcomenewdevice")
    WELCOME_NEW_DEVICE,
    @Json(name = "editprofile")
    EDIT_PROFILE,
    @Json(name = "inputphone")
    INPUT_PHONE,
    @Json(name = "inputphoneoptional")
    INPUT_PHONE_OPTIONAL
}
