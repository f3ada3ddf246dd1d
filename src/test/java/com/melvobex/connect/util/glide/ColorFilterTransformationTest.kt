/*
 * Checks that ColorFilterTransformation paints its colour over a bitmap, and that its equality and
 * Glide disk cache key depend on that colour. diskKey feeds the transformation's key into a
 * SHA-256 digest and returns the bytes as a list, so two keys compare by content. Native graphics
 * mode draws real pixels, so getPixel reads the blended result.
 */
package com.melvobex.connect.util.glide

import android.graphics.Bitmap
import android.graphics.Color
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ColorFilterTransformationTest {
    private fun diskKey(transformation: ColorFilterTransformation) =
        MessageDigest.getInstance("SHA-256").also { transformation.updateDiskCacheKey(it) }.digest().toList()

    @Test
    fun paintsTheColourOverTheImageAndCachesEachColourApart() {
        val white = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val dim = ColorFilterTransformation(Color.argb(128, 0, 0, 0))
        // A 4×4 white bitmap is transformed at its own size and one inner pixel is read.
        val pixel = dim.transform(RuntimeEnvironment.getApplication(), BitmapResource.obtain(white, BitmapPoolAdapter())!!, 4, 4)
            .get().getPixel(2, 2)
        assertEquals(255, Color.alpha(pixel))
        // Half-alpha black over white: 255 × (1 − 128/255) is about 127, within 2 for rounding;
        // the pixel stays opaque because the white base is.
        assertEquals(127f, Color.red(pixel).toFloat(), 2f)

        val black = ColorFilterTransformation(Color.BLACK)
        // Equal colours must give equal transformations and equal keys, so Glide can reuse a
        // cached result; a different colour must give neither.
        assertEquals(dim, ColorFilterTransformation(Color.argb(128, 0, 0, 0)))
        assertEquals(diskKey(dim), diskKey(ColorFilterTransformation(Color.argb(128, 0, 0, 0))))
        assertFalse(dim == black)
        assertNotEquals(diskKey(dim), diskKey(black))
    }
}
