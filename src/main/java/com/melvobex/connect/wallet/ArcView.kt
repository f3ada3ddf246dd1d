/*
 * Draws a filled pie slice whose size comes from angle, in degrees, and whose colour comes from
 * setColor. Both setters call invalidate, so the view redraws after either change.
 */
package com.melvobex.connect.wallet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class ArcView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var angle: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val slicePaint: Paint = Paint().apply {
        isAntiAlias = true
    }

    fun setColor(color: Int) {
        slicePaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val left = 0f
        val top = 0f
        val right = measuredWidth.toFloat()
        val bottom = measuredHeight.toFloat()
        // Canvas angles start at 3 o'clock and run clockwise, so 270 is 12 o'clock and the slice
        // always ends at the top. For angle 90 it starts at 180 (9 o'clock) and sweeps to 12
        // o'clock, filling the top-left quarter of the oval.
        val startAngle = 270f - angle
        val sweepAngle = angle
        val useCenter = true

        canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, useCenter, slicePaint)
    }
}
