/*
 * Gives the shop screen its navigation actions to global destinations. Each function forwards
 * straight to the function of the same name on SharedElementDirections and returns that
 * NavDirections unchanged. The private constructor means the class is never instantiated, so
 * callers use the companion functions and hand the result to a NavController.
 */
package com.melvobex.connect.shop

import androidx.navigation.NavDirections
import com.melvobex.connect.SharedElementDirections

class ShopFragmentDirections private constructor() {
  companion object {
    fun actionGlobalOnboardingIntroFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingIntroFragment()

    /**
     * The required flag is passed through untouched; this is the only action here whose
     * destination takes an argument.
     */
    fun actionGlobalOnboardingPhoneInputFragment(required: Boolean):
        NavDirections = SharedElementDirections.actionGlobalOnboardingPhoneInputFragment(required)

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
