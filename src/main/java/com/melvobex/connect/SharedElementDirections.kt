/*
 * Supplies navigation directions for the app's global actions, each returned as a NavDirections
 * that a NavController can navigate with. All factories but one wrap a bare action id in
 * ActionOnlyNavDirections. The phone input action instead uses a private data class that packs its
 * required flag into the arguments Bundle.
 */
package com.melvobex.connect

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor means callers use only the companion factories and never create an
 * instance.
 */
class SharedElementDirections private constructor() {
    companion object {

        fun actionGlobalOnboardingIntroFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_onboardingIntroFragment)

        fun actionGlobalOnboardingPhoneInputFragment(required: Boolean): NavDirections =
                ActionGlobalOnboardingPhoneInputFragment(required)

        fun actionGlobalOnboardingPhoneCodeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_onboardingPhoneCodeFragment)

        fun actionGlobalOnboardingEmailInputFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_onboardingEmailInputFragment)

        fun actionGlobalOnboardingEmailCodeFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_onboardingEmailCodeFragment)

        fun actionGlobalOnboardingProfileFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_onboardingProfileFragment)

        fun actionGlobalOnboardingResetPhoneFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_onboardingResetPhoneFragment)

        fun actionGlobalOnboardingWelcomeNewDeviceFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_onboardingWelcomeNewDeviceFragment)

        fun actionGlobalUpdateRequiredFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_updateRequiredFragment)

        fun actionGlobalOnboardingDoneFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_onboardingDoneFragment)

        fun actionGlobalProfilePictureFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_profilePictureFragment)
    }

    /**
     * As a data class, two instances with the same required value are equal.
     */
    private data class ActionGlobalOnboardingPhoneInputFragment(
        val required: Boolean 
    ) : NavDirections {
        override fun getActionId() = R.id.action_global_onboardingPhoneInputFragment

        override fun getArguments(): Bundle {
            return Bundle().apply {
                
                // The destination reading this argument must use the same "required" key.
                putBoolean("required", this@ActionGlobalOnboardingPhoneInputFragment.required)
                
            }
        }
    }
}
