/*
 * Lists the global actions that can be taken from the event info screen. Each function returns the
 * NavDirections that SharedElementDirections builds for the same action, so these destinations
 * match on every screen that offers them. All the entries are onboarding, update-required or
 * profile-picture targets, and none of them is specific to an event.
 */
package com.melvobex.connect.wallet

import androidx.navigation.NavDirections
import com.melvobex.connect.SharedElementDirections

/**
 * With the constructor private, the companion functions are the only way to use this type.
 */
class EventInfoFragmentDirections private constructor() {
    companion object {
        fun actionGlobalOnboardingIntroFragment(): NavDirections =
            SharedElementDirections.actionGlobalOnboardingIntroFragment()

        /**
         * This is the only action here that takes an argument, and required is passed on
         * unchanged.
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
