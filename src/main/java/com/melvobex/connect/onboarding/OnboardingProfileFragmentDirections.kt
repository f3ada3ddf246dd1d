/*
 * Exposes the navigation actions for the profile screen, and each one returns the same-named
 * global action from SharedElementDirections unchanged. Callers get ready-made NavDirections
 * without building destinations themselves. The private constructor means no instance exists, so
 * the companion functions are the only way in.
 */
package com.melvobex.connect.onboarding

import androidx.navigation.NavDirections
import com.melvobex.connect.SharedElementDirections

class OnboardingProfileFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalOnboardingIntroFragment():
        NavDirections = SharedElementDirections.actionGlobalOnboardingIntroFragment()

    /**
     * The required flag is passed straight through to the phone-input action.
     */
    public fun actionGlobalOnboardingPhoneInputFragment(required: Boolean):
        NavDirections = SharedElementDirections.actionGlobalOnboardingPhoneInputFragment(required)

    public fun actionGlobalOnboardingPhoneCodeFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingPhoneCodeFragment()

    public fun actionGlobalOnboardingEmailInputFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingEmailInputFragment()

    public fun actionGlobalOnboardingEmailCodeFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingEmailCodeFragment()

    /**
     * Global actions can be used from any screen, so this set also includes one that leads back to
     * the profile screen itself.
     */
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
