/*
 * Builds the navigation actions for the history screen. There is one local action to the wallet
 * detail screen, which carries an event id and a transition flag, and there are global actions
 * that forward to SharedElementDirections. The constructor is private and the functions return
 * NavDirections, so callers only use the companion and never see the concrete data class.
 */
package com.melvobex.connect.profile.history

import android.os.Bundle

import androidx.navigation.NavDirections

import com.melvobex.connect.R
import com.melvobex.connect.SharedElementDirections

class HistoryFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same event id and flag compare equal.
   */
  private data class ActionHistoryFragmentToWalletDetailFragment(
    val eventId: Long,
    val ignoreSharedElementTransition: Boolean = false
  ) : NavDirections {
    override fun getActionId() = R.id.action_historyFragment_to_walletDetailFragment

    /**
     * The bundle keys must match the argument names the destination reads. The flag defaults to
     * false, so passing only eventId 42 gives a bundle of eventId 42 and
     * ignoreSharedElementTransition false.
     */
    override fun getArguments(): Bundle {
          val result = Bundle()
          result.putLong("eventId", this.eventId)
          result.putBoolean("ignoreSharedElementTransition", this.ignoreSharedElementTransition)
          return result
      }
  }

  companion object {
    fun actionHistoryFragmentToWalletDetailFragment(eventId: Long, ignoreSharedElementTransition: Boolean = false): NavDirections =
        ActionHistoryFragmentToWalletDetailFragment(eventId, ignoreSharedElementTransition)

    /**
     * Each global action forwards unchanged to SharedElementDirections.
     */
    fun actionGlobalOnboardingIntroFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingIntroFragment()

    fun actionGlobalOnboardingPhoneInputFragment(required: Boolean): NavDirections =
        SharedElementDirections.actionGlobalOnboardingPhoneInputFragment(required)

    fun actionGlobalOnboardingPhoneCodeFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingPhoneCodeFragment()

    fun actionGlobalOnboardingEmailInputFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingEmailInputFragment()

    fun actionGlobalOnboardingEmailCodeFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingEmailCodeFragment()

    fun actionGlobalOnboardingProfileFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingProfileFragment()

    fun actionGlobalOnboardingResetPhoneFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingResetPhoneFragment()

    fun actionGlobalOnboardingWelcomeNewDeviceFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingWelcomeNewDeviceFragment()

    fun actionGlobalUpdateRequiredFragment(): NavDirections = SharedElementDirections.actionGlobalUpdateRequiredFragment()

    fun actionGlobalOnboardingDoneFragment(): NavDirections = SharedElementDirections.actionGlobalOnboardingDoneFragment()

    fun actionGlobalProfilePictureFragment(): NavDirections = SharedElementDirections.actionGlobalProfilePictureFragment()
  }
}
