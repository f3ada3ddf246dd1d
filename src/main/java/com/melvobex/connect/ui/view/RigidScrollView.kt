package com.melvobex.connect.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

import kotlin.math.abs

/**
 * Basic ScrollView that ensures that only scrolling motions are allowed.
 * Desires vertical motions, but denies horizontal ones.
 *
 * If it is inside another viewpager or horizontally scrolling view, it
 * ensures that you utilize the scrolling events.
 */
class RigidScrollView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

	// Keep track of first x/y-point of motion for better directional calculation.
	private var initialX = 0f
	private var initialY = 0f


	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
		when (ev.action) {
			// Record the down point so each later move is judged by its total displacement from
			// the start rather than by the last small step.
			MotionEvent.ACTION_DOWN -> {
				initialX = ev.x
				initialY = ev.y
				super.onInterceptTouchEvent(ev)
			}
			MotionEvent.ACTION_MOVE -> {
				// Send horizontal movements to parent
				if (abs(initialX - ev.x) <= abs(initialY - ev.y)) {
					super.onInterceptTouchEvent(ev)
				} else {
					// Not intercepting when x displacement exceeds y leaves a horizontal drag to
					// the child or a horizontally scrolling parent. Equal displacement still
					// counts as vertical.
					false
				}
			}
			else -> super.onInterceptTouchEvent(ev)
		}

}
