// Small replacement for the Android Image Cropper library (no registry here serves it):
// CropImage.activity() starts CropImageActivity, which asks for an image, crops it (to a centred
// square when the ratio is fixed) into the cache dir and returns that file's Uri.
package com.theartofdev.edmodo.cropper

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

object CropImage {
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
    internal const val EXTRA_FIX_ASPECT_RATIO = "fixAspectRatio"
    internal const val EXTRA_RESULT_URI = "resultUri"

    @JvmStatic
    fun activity() = ActivityBuilder()

    // The result of CropImageActivity, for a RESULT_OK.
    @JvmStatic
    fun getActivityResult(data: Intent?) = ActivityResult(data!!.getParcelableExtra(EXTRA_RESULT_URI)!!)

    class ActivityBuilder internal constructor() {
        private var fixAspectRatio = false

        // This replacement shows no crop window, so there are no guidelines to draw.
        fun setGuidelines(guidelines: CropImageView.Guidelines) = this

        fun setFixAspectRatio(fixAspectRatio: Boolean) = apply { this.fixAspectRatio = fixAspectRatio }

        fun start(context: Context, fragment: Fragment) {
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(
                Intent(context, CropImageActivity::class.java).putExtra(EXTRA_FIX_ASPECT_RATIO, fixAspectRatio),
                CROP_IMAGE_ACTIVITY_REQUEST_CODE
            )
        }
    }

    class ActivityResult(val uri: Uri)
}

class CropImageView private constructor() {
    enum class Guidelines { ON }
}
