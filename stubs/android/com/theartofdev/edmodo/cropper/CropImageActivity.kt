// Small replacement for the Android Image Cropper library's crop screen (no registry here serves
// it): asks for an image (ACTION_GET_CONTENT), crops it to a centred square when the ratio is fixed,
// writes it as JPEG to the cache dir and returns its Uri; cancelled when no image comes back.
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.File

class CropImageActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val picked = data?.data
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && picked != null) {
            val image = contentResolver.openInputStream(picked)?.use { BitmapFactory.decodeStream(it) }
            if (image != null) {
                val cropped = if (intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
                    val side = minOf(image.width, image.height)
                    Bitmap.createBitmap(image, (image.width - side) / 2, (image.height - side) / 2, side, side)
                } else image
                val file = File(cacheDir, "cropped-${System.currentTimeMillis()}.jpg")
                file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                setResult(RESULT_OK, Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file)))
            }
        }
        finish()
    }

    companion object {
        private const val PICK_IMAGE = 1
    }
}
