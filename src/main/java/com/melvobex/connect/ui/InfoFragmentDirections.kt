package com.melvobex.connect.ui

import androidx.navigation.NavDirections

import com.melvobex.connect.SharedElementDirections

/**
 * Not instantiable. Every action delegates to SharedElementDirections, so the global actions
 * available from the info screen are exactly the shared ones, with the same destinations and
 * arguments.
 */
class InfoFragmentDirections private constructor() {
	companion object {
		fun actionGlobalOnboardingIntroFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingIntroFragment()

		/**
		 * The required flag is passed through unchanged to the phone input destination.
		 */
		fun actionGlobalOnboardingPhoneInputFragment(required: Boolean): NavDirections = SharedElementDirections.actionGlobalOnboardingPhoneInputFragment(required)

		fun actionGlobalOnboardingPhoneCodeFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingPhoneCodeFragment()

		fun actionGlobalOnboardingEmailInputFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingEmailInputFragment()

		fun actionGlobalOnboardingEmailCodeFragment(): NavDirections =
		    SharedElementDirections.actionGlobalOnboardingEmailCodeFragment()

		fun actionGlobalOnboardingProfileFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingProfileFragment()

		fun actionGlobalOnboardingResetPhoneFragment(): NavDirections =
		    SharedElementDirections.actionGlobalOnboardingResetPhoneFragment()

		fun actionGlobalOnboardingWelcomeNewDeviceFragment(): NavDirections =
		    SharedElementDirections.actionGlobalOnboardingWelcomeNewDeviceFragment()

		fun actionGlobalUpdateRequiredFragment(): NavDirections = SharedElementDirections.actionGlobalUpdateRequiredFragment()

		fun actionGlobalOnboardingDoneFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingDoneFragment()

		fun actionGlobalProfilePictureFragment(): NavDirections = SharedElementDirections.actionGlobalProfilePictureFragment()
	}
}
