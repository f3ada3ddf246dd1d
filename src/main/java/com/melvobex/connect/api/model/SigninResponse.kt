/*
 * Holds the decoded sign-in reply; every field is nullable and defaults to null, and @Parcelize
 * generates its Parcelable code.
 */
package com.melvobex.connect.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class SigninResponse(@Json(name = "authtoken") var authToken: String? = null,
                          @Json(name = "signintype") var signinType: SigninType? = null,
                          @Json(name = "maskedphone") var maskedPhone: String? = null) : Parcelable
