/*
 * ViewPager whose height matches its tallest child, measured with no height limit, instead of
 * taking the height its parent offers.
 */
package com.melvobex.connect.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

class WrapContentViewPager @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ViewPager(context, attrs) {

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// With no children the height is 0.
		val tallest = children.map {
			it.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
			it.measuredHeight
		}.maxOrNull() ?: 0
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(tallest, View.MeasureSpec.EXACTLY))
	}
}
