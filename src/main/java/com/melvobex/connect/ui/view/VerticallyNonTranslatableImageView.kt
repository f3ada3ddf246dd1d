/*
 * Image view that ignores requests to set its vertical translation to zero unless forced through
 * the two-argument overload, so an earlier translation stays in place.
 */
package com.melvobex.connect.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Image view that does not translate along y axis
 */
class VerticallyNonTranslatableImageView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), VerticallyNonTranslatableView {

	private val forceTranslationY = AtomicBoolean()

	override fun setTranslationY(translationY: Float) {
		// Reading the flag also clears it, so one forced call applies exactly once, zero included.
		if (forceTranslationY.compareAndSet(true, false)) {
			super.setTranslationY(translationY)
		} else {
			// Unless forced, a translation to zero is ignored
			if (translationY != 0f) {
				super.setTranslationY(translationY)
			}
		}
	}

	override fun setTranslationY(translationY: Float, force: Boolean) {
		forceTranslationY.set(force)
		setTranslationY(translationY)
	}
}
