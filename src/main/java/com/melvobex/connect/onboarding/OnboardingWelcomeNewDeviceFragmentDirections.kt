/*
 * Gives this screen named navigation actions. Each companion function forwards to the
 * SharedElementDirections function of the same name and returns its NavDirections unchanged. The
 * action list matches the one offered to the reset-phone screen.
 */
package com.melvobex.connect.onboarding

import androidx.navigation.NavDirections
import com.melvobex.connect.SharedElementDirections

/**
 * The private constructor keeps the class from being instantiated, so the actions are reached only
 * through its companion.
 */
class OnboardingWelcomeNewDeviceFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalOnboardingIntroFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingIntroFragment()

    /**
     * The required argument is passed straight through with no default and no check.
     */
    public fun actionGlobalOnboardingPhoneInputFragment(
      required: Boolean
    ): NavDirections = SharedElementDirections.actionGlobalOnboardingPhoneInputFragment(required)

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
