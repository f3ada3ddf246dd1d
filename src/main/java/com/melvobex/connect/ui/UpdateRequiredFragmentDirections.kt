package com.melvobex.connect.ui

import androidx.navigation.NavDirections

import com.melvobex.connect.SharedElementDirections

/**
 * Not instantiable. Each global action forwards to SharedElementDirections, so navigating from the
 * update-required screen uses the same destinations and arguments as every other screen sharing
 * them.
 */
class UpdateRequiredFragmentDirections private constructor() {
	companion object {
		fun actionGlobalOnboardingIntroFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingIntroFragment()

		/**
		 * The required flag reaches the phone input destination unchanged.
		 */
		fun actionGlobalOnboardingPhoneInputFragment(required: Boolean): NavDirections = SharedElementDirections.actionGlobalOnboardingPhoneInputFragment(required)

		fun actionGlobalOnboardingPhoneCodeFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingPhoneCodeFragment()

		fun actionGlobalOnboardingEmailInputFragment(): NavDirections =
		    SharedElementDirections.actionGlobalOnboardingEmailInputFragment()

		fun actionGlobalOnboardingEmailCodeFragment(): NavDirections =
		    SharedElementDirections.actionGlobalOnboardingEmailCodeFragment()

		fun actionGlobalOnboardingProfileFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingProfileFragment()

		fun actionGlobalOnboardingResetPhoneFragment(): NavDirections =
		    SharedElementDirections.actionGlobalOnboardingResetPhoneFragment()

		fun actionGlobalOnboardingWelcomeNewDeviceFragment(): NavDirections =
		    SharedElementDirections.actionGlobalOnboardingWelcomeNewDeviceFragment()

		/**
		 * This also targets the update-required screen itself.
		 */
		fun actionGlobalUpdateRequiredFragment(): NavDirections = SharedElementDirections.actionGlobalUpdateRequiredFragment()

		fun actionGlobalOnboardingDoneFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingDoneFragment()

		fun actionGlobalProfilePictureFragment(): NavDirections = SharedElementDirections.actionGlobalProfilePictureFragment()
	}
}
