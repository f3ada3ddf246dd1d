/*
 * Exposes global navigation actions under the profile screen's own directions class, so callers
 * here can write ProfileFragmentDirections.someAction(). Each function passes its work straight to
 * SharedElementDirections, which builds the NavDirections. The private constructor leaves only the
 * companion functions in use, so no instance can be made.
 */
package com.melvobex.connect.profile

import androidx.navigation.NavDirections

import com.melvobex.connect.SharedElementDirections

class ProfileFragmentDirections private constructor() {
    companion object {
        fun actionGlobalOnboardingIntroFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingIntroFragment()

        /**
         * required goes through unchanged to the shared action.
         */
        fun actionGlobalOnboardingPhoneInputFragment(required: Boolean): NavDirections = SharedElementDirections.actionGlobalOnboardingPhoneInputFragment(required)

        fun actionGlobalOnboardingPhoneCodeFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingPhoneCodeFragment()

        fun actionGlobalOnboardingEmailInputFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingEmailInputFragment()

        fun actionGlobalOnboardingEmailCodeFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingEmailCodeFragment()

        fun actionGlobalOnboardingProfileFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingProfileFragment()

        fun actionGlobalOnboardingResetPhoneFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingResetPhoneFragment()

        fun actionGlobalOnboardingWelcomeNewDeviceFragment(): NavDirections =
            SharedElementDirections.actionGlobalOnboardingWelcomeNewDeviceFragment()

        fun actionGlobalUpdateRequiredFragment(): NavDirections = SharedElementDirections.actionGlobalUpdateRequiredFragment()

        fun actionGlobalOnboardingDoneFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingDoneFragment()

        /**
         * ProfileFragment calls this when the avatar image is tapped.
         */
        fun actionGlobalProfilePictureFragment(): NavDirections = SharedElementDirections.actionGlobalProfilePictureFragment()
    }
}
