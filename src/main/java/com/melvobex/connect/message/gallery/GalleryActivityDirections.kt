/*
 * Offers global navigation actions for code on the gallery screen. Each function forwards to the
 * function of the same name on SharedElementDirections and returns its NavDirections unchanged.
 * This file adds no arguments, defaults or checks of its own, so any change in behaviour belongs
 * in SharedElementDirections.
 */
package com.melvobex.connect.message.gallery

import androidx.navigation.NavDirections
import com.melvobex.connect.SharedElementDirections

/**
 * The private constructor prevents instances, so callers use only the companion functions, for
 * example GalleryActivityDirections.actionGlobalOnboardingIntroFragment().
 */
class GalleryActivityDirections private constructor() {
    companion object {
        fun actionGlobalOnboardingIntroFragment(): NavDirections =
                SharedElementDirections.actionGlobalOnboardingIntroFragment()

        /**
         * The only action here that takes an argument; required is passed through as given.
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

        /**
         * Like the others, this returns whatever NavDirections SharedElementDirections builds for
         * this global action.
         */
        fun actionGlobalProfilePictureFragment(): NavDirections =
                SharedElementDirections.actionGlobalProfilePictureFragment()
    }
}
