/*
 * Forwards each global navigation action to `SharedElementDirections`, so code in this package can
 * build the same `NavDirections` through `AuthenticateFragmentDirections`. The private constructor
 * means the class is never instantiated, and only the companion functions are used. Each function
 * takes the same arguments as its shared counterpart and returns that counterpart's result
 * unchanged. Navigating through either class therefore reaches the same destination with the same
 * arguments.
 */
package com.melvobex.connect.authenticate

import androidx.navigation.NavDirections
import com.melvobex.connect.SharedElementDirections

class AuthenticateFragmentDirections private constructor() {
  companion object {
    fun actionGlobalOnboardingIntroFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingIntroFragment()

    /**
     * `required` is passed through unchanged as the argument of the phone-input action.
     */
    fun actionGlobalOnboardingPhoneInputFragment(required: Boolean): NavDirections =
        SharedElementDirections.actionGlobalOnboardingPhoneInputFragment(required)

    fun actionGlobalOnboardingPhoneCodeFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingPhoneCodeFragment()

    fun actionGlobalOnboardingEmailInputFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingEmailInputFragment()

    fun actionGlobalOnboardingEmailCodeFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingEmailCodeFragment()

    fun actionGlobalOnboardingProfileFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingProfileFragment()

    fun actionGlobalOnboardingResetPhoneFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingResetPhoneFragment()

    fun actionGlobalOnboardingWelcomeNewDeviceFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingWelcomeNewDeviceFragment()

    fun actionGlobalUpdateRequiredFragment(): NavDirections =
        SharedElementDirections.actionGlobalUpdateRequiredFragment()

    fun actionGlobalOnboardingDoneFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingDoneFragment()

    fun actionGlobalProfilePictureFragment(): NavDirections =
        SharedElementDirections.actionGlobalProfilePictureFragment()
  }
}
