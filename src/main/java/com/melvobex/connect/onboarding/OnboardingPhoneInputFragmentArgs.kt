/*
 * Carries the phone-input screen's one argument, required, to and from a Bundle under the key
 * "required", so toBundle followed by fromBundle returns an equal object.
 */
package com.melvobex.connect.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

data class OnboardingPhoneInputFragmentArgs(
  val required: Boolean
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("required", this.required)
    return result
  }

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): OnboardingPhoneInputFragmentArgs {
      bundle.setClassLoader(OnboardingPhoneInputFragmentArgs::class.java.classLoader)
      val __required : Boolean
      // A missing key throws instead of falling back to a value, since this argument declares no
      // default.
      if (bundle.containsKey("required")) {
        __required = bundle.getBoolean("required")
      } else {
        throw IllegalArgumentException("Required argument \"required\" is missing and does not have an android:defaultValue")
      }
      return OnboardingPhoneInputFragmentArgs(__required)
    }
  }
}
