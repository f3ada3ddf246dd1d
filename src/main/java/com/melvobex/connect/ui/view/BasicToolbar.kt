/*
 * Builds a simple toolbar from XML attributes: a title, a navigation icon and a shadow. The light
 * variant hides the shadow and tints the icon white_50 instead of black_50. The title color comes
 * from its own attribute and defaults to black_50. After inflation, the title and the navigation
 * click handling can be changed through the two public methods.
 */
package com.melvobex.connect.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.melvobex.connect.R
import kotlinx.android.synthetic.main.toolbar.view.*

class BasicToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.toolbar, this, true)

        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.BasicToolbar,
            defStyleAttr,
            defStyleAttr
        )

        val title = a.getText(R.styleable.BasicToolbar_basicToolbarTitle)
        // A missing or empty attribute leaves whatever text the inflated layout already has.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        }

        val light = a.getBoolean(R.styleable.BasicToolbar_basicToolbarLight, false)
        toolbarShadowView.visibility = if (light) View.GONE else View.VISIBLE
        navigationIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, if (light) R.color.connect_white_50 else R.color.connect_black_50)

        )
        // The title color does not depend on the light flag, so a light toolbar needs the color
        // attribute set explicitly.
        toolbarTitleView.setTextColor(
            a.getColor(
                R.styleable.BasicToolbar_basicToolbarTitleColor,
                ContextCompat.getColor(context, R.color.connect_black_50)
            )
        )

        a.recycle()
    }

    fun setTitle(title: CharSequence?) {
        toolbarTitleView.text = title
    }

    // The Kotlin lambda gets no arguments, so the clicked view is not passed on.
    fun setNavigationOnClickListener(listener: () -> Unit) {
        navigationIcon.setOnClickListener { listener() }
    }
}
