/*
 * Navigation directions for the empty entry screen. Each companion function forwards, with the
 * same name and arguments, to SharedElementDirections and returns its NavDirections. Callers can
 * therefore reach the global onboarding, update-required and profile picture destinations from
 * this screen. The private constructor leaves the companion functions as the only entry point.
 */
package com.melvobex.connect.ui

import androidx.navigation.NavDirections
import com.melvobex.connect.SharedElementDirections

class EmptyEntryFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalOnboardingIntroFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingIntroFragment()

    /**
     * This is the only action here that takes an argument; required is passed through unchanged.
     */
    public fun actionGlobalOnboardingPhoneInputFragment(required: Boolean):
        NavDirections =
        SharedElementDirections.actionGlobalOnboardingPhoneInputFragment(required)

    public fun actionGlobalOnboardingPhoneCodeFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingPhoneCodeFragment()

    public fun actionGlobalOnboardingEmailInputFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingEmailInputFragment()

    public fun actionGlobalOnboardingEmailCodeFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingEmailCodeFragment()

    public fun actionGlobalOnboardingProfileFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingProfileFragment()

    public fun actionGlobalOnboardingResetPhoneFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingResetPhoneFragment()

    public fun actionGlobalOnboardingWelcomeNewDeviceFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingWelcomeNewDeviceFragment()

    public fun actionGlobalUpdateRequiredFragment(): NavDirections =
        SharedElementDirections.actionGlobalUpdateRequiredFragment()

    public fun actionGlobalOnboardingDoneFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingDoneFragment()

    public fun actionGlobalProfilePictureFragment(): NavDirections =
        SharedElementDirections.actionGlobalProfilePictureFragment()
  }
}
