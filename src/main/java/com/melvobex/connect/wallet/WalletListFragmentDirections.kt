/*
 * Builds the navigation actions that leave the wallet list. There is one local action to the
 * detail screen, and the global actions are forwarded unchanged to SharedElementDirections.
 * ActionDetail pairs the action id with a Bundle that holds the event id and the shared-element
 * flag under the keys WalletDetailFragmentArgs.fromBundle reads, so those keys must match for the
 * detail screen to receive its arguments.
 */
package com.melvobex.connect.wallet

import android.os.Bundle

import androidx.navigation.NavDirections

import com.melvobex.connect.R
import com.melvobex.connect.SharedElementDirections

class WalletListFragmentDirections private constructor() {
    /**
     * This type is private, so callers only see it as NavDirections through actionDetail. As a
     * data class it compares equal by event id and flag.
     */
    private data class ActionDetail(
        val eventId: Long,
        val ignoreSharedElementTransition: Boolean = false
    ) : NavDirections {
        override fun getActionId() = R.id.action_detail

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Both values are always written, including a false flag, so bundles built here never
            // reach the receiver's default branch.
            result.putLong("eventId", this.eventId)
            result.putBoolean("ignoreSharedElementTransition",
                    this.ignoreSharedElementTransition)
            return result
        }
    }

    companion object {
        /**
         * The default mirrors the argument class. For example, actionDetail(42) navigates with
         * eventId 42 and ignoreSharedElementTransition false.
         */
        fun actionDetail(eventId: Long, ignoreSharedElementTransition: Boolean = false):
                NavDirections = ActionDetail(eventId, ignoreSharedElementTransition)

        fun actionGlobalOnboardingIntroFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingIntroFragment()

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
