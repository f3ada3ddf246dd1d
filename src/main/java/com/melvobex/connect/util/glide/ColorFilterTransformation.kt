package com.melvobex.connect.util.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.ColorInt
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Paints the colour over the whole image, e.g. a translucent black to dim it. The colour is part of
 * the cache key, so images filtered with different colours are cached apart.
 */
class ColorFilterTransformation(@ColorInt private val color: Int) : BitmapTransformation() {

	override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
		val result = pool.get(toTransform.width, toTransform.height, toTransform.config ?: Bitmap.Config.ARGB_8888)
		Canvas(result).apply {
			drawBitmap(toTransform, 0f, 0f, null)
			drawColor(color)
		}
		return result
	}

	override fun equals(other: Any?) = other is ColorFilterTransformation && other.color == color

	override fun hashCode() = ID.hashCode() * 31 + color

	override fun updateDiskCacheKey(messageDigest: MessageDigest) {
		messageDigest.update("$ID$color".toByteArray(Key.CHARSET))
	}

	companion object {
		private const val ID = "com.melvobex.connect.util.glide.ColorFilterTransformation"
	}
}
