/*
 * Exposes, for the wallet detail screen, global navigation actions toward onboarding,
 * update-required and profile-picture destinations. Every method forwards straight to
 * SharedElementDirections and returns its NavDirections unchanged, so destinations and arguments
 * are defined there. This screen declares no actions of its own.
 */
package com.melvobex.connect.wallet

import androidx.navigation.NavDirections

import com.melvobex.connect.SharedElementDirections

/**
 * The private constructor leaves the type as a namespace, so callers use only the companion
 * functions.
 */
class WalletDetailFragmentDirections private constructor() {
    companion object {
        fun actionGlobalOnboardingIntroFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingIntroFragment()

        /**
         * This is the only forwarded action that takes an argument. required is passed through as
         * is, and its meaning is set by SharedElementDirections.
         */
        fun actionGlobalOnboardingPhoneInputFragment(required: Boolean): NavDirections =
                SharedElementDirections.actionGlobalOnboardingPhoneInputFragment(required)

        fun actionGlobalOnboardingPhoneCodeFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingPhoneCodeFragment()

        fun actionGlobalOnboardingEmailInputFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingEmailInputFragment()

        fun actionGlobalOnboardingEmailCodeFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingEmailCodeFragment()

        fun actionGlobalOnboardingProfileFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingProfileFragment()

        fun actionGlobalOnboardingResetPhoneFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingResetPhoneFragment()

        fun actionGlobalOnboardingWelcomeNewDeviceFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingWelcomeNewDeviceFragment()

        fun actionGlobalUpdateRequiredFragment(): NavDirections = SharedElementDirections.actionGlobalUpdateRequiredFragment()

        fun actionGlobalOnboardingDoneFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingDoneFragment()

        fun actionGlobalProfilePictureFragment(): NavDirections = SharedElementDirections.actionGlobalProfilePictureFragment()
    }
}
