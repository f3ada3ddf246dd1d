/*
 * Draws a PIN entry field as a row of four square cells: each typed digit is drawn centred in its
 * cell, and each empty cell shows an outlined circle. The height it is given sets the cell size,
 * the text size and the total width. The init block removes the EditText's own background, padding
 * and cursor, and accepts at most four numeric characters.
 */
package com.melvobex.connect.onboarding.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.melvobex.connect.R

class PincodeView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    /**
     * Caps digit count; used by the length filter, the width calculation and the draw loop alike.
     */
    private val MAX_CHAR_COUNT = 4

    private var radius = resources.getDimension(R.dimen.connect_pincode_radius)
    /**
     * Spacing stays 0 here, so the cells sit edge to edge.
     */
    private var spacing = 0f

    private var circlePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.connect_black_100)
        strokeWidth = resources.getDimension(R.dimen.connect_pincode_stroke_width)
    }

    private var textPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.connect_black_100)
        textAlign = Paint.Align.CENTER
        typeface = ResourcesCompat.getFont(context, R.font.tt_commons_regular)
    }

    private val charRect = Rect()

    init {
        // Removes the default edit-text background so only the cells drawn below are visible.
        setBackgroundResource(0)
        setPadding(0, 0, 0, 0)
        setCursorVisible(false)
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(MAX_CHAR_COUNT))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.getSize(heightMeasureSpec)
        // The width ignores widthMeasureSpec: four cells as wide as the height plus three gaps.
        // For example, height 48 with spacing 0 gives 192 by 48.
        setMeasuredDimension((size * MAX_CHAR_COUNT + (MAX_CHAR_COUNT - 1) * spacing).toInt(), size)

        // The text size equals the cell height, so a digit roughly fills its cell.
        textPaint.textSize = size.toFloat()
    }

    /**
     * super.onDraw is not called, so the EditText's normal text rendering never appears, only
     * these cells.
     */
    override fun onDraw(canvas: Canvas) {
        val string = text.toString()
        val numChars = string.length

        val size = measuredHeight.toFloat()
        val offsetX = size * 0.5f

        for (i in 0 until MAX_CHAR_COUNT) {
            val offsetY = size * 0.5f
            // Centre of cell i; with size 48 and i = 2, this is 24 + 2 * 48 = 120.
            val positionX = offsetX + i * (size + spacing)

            if (i < numChars) {
                val char = string[i].toString()
                val yPos: Float
                textPaint.getTextBounds(char, 0, 1, charRect)

                // Half the glyph's bound height is added to the vertical centre to get a baseline
                // that centres the glyph vertically; for example, a centre of 24 and a bound
                // height of 34 give a baseline of 41.
                yPos = offsetY + charRect.height() * 0.5f
                canvas.drawText(char, positionX, yPos, textPaint)
            } else {
                canvas.drawCircle(positionX, offsetY, radius, circlePaint)
            }
        }
    }
}
