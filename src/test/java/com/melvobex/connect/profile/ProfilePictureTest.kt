/*
 * Checks that a picture picked and cropped on the profile picture screen becomes the avatar, both
 * in the user manager and on the test server, and that a failed upload keeps the screen open with
 * the network error. openPictureScreen goes from the wallet list to the profile and then to the
 * picture screen. pickAndCrop then plays both activity results by hand, because Robolectric
 * records started activities instead of running them.
 */
package com.melvobex.connect.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melvobex.connect.JobTest
import com.melvobex.connect.R
import com.theartofdev.edmodo.cropper.CropImageActivity
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 12: a picked and cropped picture becomes the avatar, in the app and at the backend. */
class ProfilePictureTest : JobTest() {

    /**
     * Reads the "avatar" entry of the server-side user with id 1002. It is null until an upload
     * succeeds.
     */
    private val avatar get() = server.users.first { it["id"] == 1002L }["avatar"]

    private fun openPictureScreen() {
        keptSession()
        launch()
        settleOn(R.id.walletListFragment)
        activity.findViewById<View>(R.id.profileFragment).performClick()
        settleOn(R.id.profileFragment)
        activity.findViewById<View>(R.id.imageView).performClick()
        settleOn(R.id.profilePictureFragment)
    }

    /** Taps the button and picks a 40×20 image in the cropper. */
    private fun pickAndCrop() {
        activity.findViewById<View>(R.id.heroButton).performClick()

        // The hero button starts the cropper for a result. The test builds CropImageActivity from
        // that recorded intent so that the request and its result match.
        val cropRequest = shadowOf(activity).nextStartedActivityForResult.intent
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest).create().get()
        val image = Uri.parse("content://media/picked/1")
        // A 40×20 PNG is compressed at quality 100 and registered on the shadow content resolver,
        // so opening the picked uri yields these bytes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(app.contentResolver).registerInputStream(image, png.toByteArray().inputStream())
        // The picked image is first returned to the cropper as the answer to its own picker
        // request. The cropper's result code and intent are then handed to the app under the
        // original crop request.
        shadowOf(cropper).receiveResult(shadowOf(cropper).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(image))
        shadowOf(activity).receiveResult(cropRequest, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
    }

    @Test
    fun pickedAndCroppedPictureBecomesTheAvatar() {
        openPictureScreen()
        pickAndCrop()
        settleOn(R.id.profileFragment)
        val uri = app.userManager.observeUser().value.avatar!!
        assertEquals(uri, avatar)
        val shown = activity.findViewById<ImageView>(R.id.imageView)
        // The shown drawable must be a bitmap that was not created from the default avatar
        // resource.
        settle { shown.drawable is BitmapDrawable && shadowOf(shown.drawable).createdFromResId != R.drawable.ic_avatar_black100_100dp }
    }

    @Test
    fun failedUploadStaysOnThePictureScreenWithTheError() {
        openPictureScreen()
        // The server is stopped before picking, so the upload fails while the app still tries it.
        server.stop()
        pickAndCrop()
        settle { activity.findViewById<TextView>(R.id.messageText)?.text == app.getString(R.string.error_network) }
        assertEquals(R.id.profilePictureFragment, screen)
        assertNull(avatar)
    }
}
