/*
 * Wraps a single styled MaterialButton in a FrameLayout. The button shows the link's caption, and
 * a tap hands the link's url to the InteractionListener, which decides what to open.
 */
package com.melvobex.connect.message.interaction

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import com.melvobex.connect.R
import com.melvobex.connect.api.model.message.LinkButton

internal class LinkButtonView(
        context: Context,
        linkButton: LinkButton,
        interactionListener: InteractionListener,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        val button = MaterialButton(context, null, R.attr.messageButtonStyle)
        button.text = linkButton.caption
        button.setOnClickListener {
            interactionListener.onLinkClicked(linkButton.url)
        }
        addView(button)
    }
}
