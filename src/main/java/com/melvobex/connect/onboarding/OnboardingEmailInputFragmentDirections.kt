/*
 * Supplies the navigation actions for the onboarding email input screen. Each function forwards to
 * the global action of the same name on SharedElementDirections, so this screen uses the same
 * NavDirections as that shared source. The functions hold no state.
 */
package com.melvobex.connect.onboarding

import androidx.navigation.NavDirections
import com.melvobex.connect.SharedElementDirections

/**
 * The private constructor prevents instances, so the functions are reached only through the
 * companion object, as static-style factories.
 */
class OnboardingEmailInputFragmentDirections private constructor() {
  companion object {
    fun actionGlobalOnboardingIntroFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingIntroFragment()

    /**
     * The required flag is passed on unchanged to the shared phone input action.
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
