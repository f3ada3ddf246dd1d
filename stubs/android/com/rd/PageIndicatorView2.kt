// Small replacement for the PageIndicatorView library (no registry here serves it): a View that
// draws one dot per page of the ViewPager2 it is given, the selected page's dot dark and the others
// light, in a row or a column.
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.rd.draw.data.Orientation

class PageIndicatorView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var count = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }
    var selection = 0
        set(value) {
            field = value
            invalidate()
        }
    var orientation = Orientation.HORIZONTAL
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /**
     * The radius is fixed at 4 dp and the spacing at three radii, and attrs only reach View, so
     * the library's piv_ layout attributes for radius, colours and orientation are not read here.
     */
    private val radius = 4 * resources.displayMetrics.density
    private val spacing = 3 * radius
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var viewPager: ViewPager2? = null

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selection = position
        }
    }
    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = follow()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = follow()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = follow()
    }

    // Follows the pager's page count and current page from now on.
    fun setViewPager(pager: ViewPager2) {
        viewPager?.let {
            it.unregisterOnPageChangeCallback(pageCallback)
            it.adapter?.unregisterAdapterDataObserver(adapterObserver)
        }
        viewPager = pager
        pager.registerOnPageChangeCallback(pageCallback)
        pager.adapter?.registerAdapterDataObserver(adapterObserver)
        follow()
    }

    private fun follow() {
        viewPager?.let {
            count = it.adapter?.itemCount ?: 0
            selection = it.currentItem
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val length = (count * 2 * radius + (count - 1).coerceAtLeast(0) * spacing).toInt()
        val thickness = (2 * radius).toInt()
        val horizontal = orientation == Orientation.HORIZONTAL
        setMeasuredDimension(
            resolveSize((if (horizontal) length else thickness) + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((if (horizontal) thickness else length) + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until count) {
            val along = radius + i * (2 * radius + spacing)
            paint.color = if (i == selection) Color.DKGRAY else Color.LTGRAY
            if (orientation == Orientation.HORIZONTAL) {
                canvas.drawCircle(paddingLeft + along, paddingTop + radius, radius, paint)
            } else {
                canvas.drawCircle(paddingLeft + radius, paddingTop + along, radius, paint)
            }
        }
    }
}
