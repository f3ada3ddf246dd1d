/*
 * Presents a button whose clicks and enabled state are forwarded to the inner heroBackground view.
 * showProgress plays the MotionLayout transition to its end or start state and toggles enabled and
 * activated together.
 */
package com.melvobex.connect.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.melvobex.connect.R
import kotlinx.android.synthetic.main.hero_button_view.view.*

class HeroButton(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.hero_button_view, this, true)

        // Only android:text is requested, so index 0 refers to it.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        val text = a.getText(0)
        if (text != null) {
            heroText.text = text
        }
        a.recycle()
    }

    fun setText(text: String?) {
        heroText.text = text
    }

    fun showProgress(showProgress: Boolean) {
        if (showProgress) {
            motionLayout.transitionToEnd()
        } else {
            motionLayout.transitionToStart()
        }

        // This assignment goes through the override below, so only heroBackground changes.
        // isActivated is set on this frame itself.
        isEnabled = !showProgress
        isActivated = showProgress
    }

    // super is not called, so this frame's own enabled flag stays unchanged.
    override fun setEnabled(value: Boolean) {
        heroBackground.isEnabled = value
    }

    override fun setOnClickListener(l: OnClickListener?) {
        heroBackground.setOnClickListener(l)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun performClick(): Boolean {
        return heroBackground.performClick()
    }

    // Hides the view for null or empty text and leaves the previous text in place.
    fun setTextOrHide(text: String?) {
        val showView = !text.isNullOrEmpty()
        if (showView) {
            setText(text)
        }
        visibility = if (showView) View.VISIBLE else View.GONE
    }
}
