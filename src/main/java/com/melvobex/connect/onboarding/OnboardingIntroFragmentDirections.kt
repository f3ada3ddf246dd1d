/*
 * Gives the onboarding intro destination a directions class that forwards each global onboarding
 * action to SharedElementDirections, so callers get the same NavDirections whichever class they
 * use. Every function is a stateless one-line delegation, and the class can't be instantiated.
 */
package com.melvobex.connect.onboarding

import androidx.navigation.NavDirections
import com.melvobex.connect.SharedElementDirections

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
class OnboardingIntroFragmentDirections private constructor() {
  companion object {
    fun actionGlobalOnboardingIntroFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingIntroFragment()

    /**
     * The required flag is passed through unchanged to the phone input action.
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
