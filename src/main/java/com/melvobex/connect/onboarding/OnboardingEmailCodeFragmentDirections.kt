/*
 * Lists the navigation actions available from the email-code screen. The private constructor
 * blocks instances, so callers only use the companion functions. Each of the eleven functions
 * returns the global action of the same name from SharedElementDirections, so the destinations are
 * defined in one shared place and not per fragment.
 */
package com.melvobex.connect.onboarding

import androidx.navigation.NavDirections
import com.melvobex.connect.SharedElementDirections

class OnboardingEmailCodeFragmentDirections private constructor() {
  companion object {
    fun actionGlobalOnboardingIntroFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingIntroFragment()
    
    /**
     * The required flag is passed through unchanged to the phone-input action.
     */
    fun actionGlobalOnboardingPhoneInputFragment(required: Boolean): NavDirections = SharedElementDirections.actionGlobalOnboardingPhoneInputFragment(required)
    
    fun actionGlobalOnboardingPhoneCodeFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingPhoneCodeFragment()
    
    fun actionGlobalOnboardingEmailInputFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingEmailInputFragment()
    
    /**
     * Since these actions are global, this list also includes navigating to this same email-code
     * screen.
     */
    fun actionGlobalOnboardingEmailCodeFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingEmailCodeFragment()
    
    fun actionGlobalOnboardingProfileFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingProfileFragment()
    
    fun actionGlobalOnboardingResetPhoneFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingResetPhoneFragment()
    
    fun actionGlobalOnboardingWelcomeNewDeviceFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingWelcomeNewDeviceFragment()
    
    fun actionGlobalUpdateRequiredFragment(): NavDirections = SharedElementDirections.actionGlobalUpdateRequiredFragment()
    
    fun actionGlobalOnboardingDoneFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingDoneFragment()
    
    fun actionGlobalProfilePictureFragment(): NavDirections = SharedElementDirections.actionGlobalProfilePictureFragment()
  }
}
