/*
 * Builds the navigation actions that can be taken from the message list. One action carries a
 * Gallery argument, and the others are global actions that pass straight through to
 * SharedElementDirections. Callers use only the companion factory functions, because the class
 * constructor and the Gallery action type are private. Navigation calls getActionId and
 * getArguments on the returned NavDirections. For the Gallery action, the argument is packed into
 * a Bundle under the key "gallery".
 */
package com.melvobex.connect.message

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.melvobex.connect.R
import com.melvobex.connect.SharedElementDirections
import com.melvobex.connect.message.gallery.Gallery
import java.io.Serializable

class MessageListFragmentDirections private constructor() {
  /**
   * As a data class it compares equal by its gallery, so two directions built from equal galleries
   * are equal.
   */
  private data class ActionMessageListFragmentToGalleryActivity(
    val gallery: Gallery
  ) : NavDirections {
    override fun getActionId() = R.id.action_messageListFragment_to_galleryActivity

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The test looks at the Gallery class, not the instance, so Gallery's declared type alone
        // picks the branch. Parcelable is checked first, so a type that implements both is stored
        // as Parcelable. If it implements neither, getArguments throws when navigation asks for
        // arguments, not when the action is built.
        if (Parcelable::class.java.isAssignableFrom(Gallery::class.java)) {
          result.putParcelable("gallery", this.gallery as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Gallery::class.java)) {
          result.putSerializable("gallery", this.gallery as Serializable)
        } else {
          throw UnsupportedOperationException(Gallery::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionMessageListFragmentToGalleryActivity(gallery: Gallery): NavDirections =
        ActionMessageListFragmentToGalleryActivity(gallery)

    /**
     * Each global action below returns SharedElementDirections' result unchanged.
     */
    fun actionGlobalOnboardingIntroFragment(): NavDirections =
        SharedElementDirections.actionGlobalOnboardingIntroFragment()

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

    fun actionGlobalProfilePictureFragment(): NavDirections =
        SharedElementDirections.actionGlobalProfilePictureFragment()
  }
}
