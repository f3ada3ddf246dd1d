/*
 * Base holder for message rows: it reads the corner radius once, in pixels, from a dimension
 * resource, and its four decoration hooks do nothing unless overridden.
 */
package com.melvobex.connect.message.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvobex.connect.R

internal abstract class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    protected val radius = itemView.context.resources.getDimension(R.dimen.connect_message_corner_radius)
    open fun applySingleDecoration() {}
    open fun applyTopDecoration() {}
    open fun applyMiddleDecoration() {}
    open fun applyBottomDecoration() {}
}
