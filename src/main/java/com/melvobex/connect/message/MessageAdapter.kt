/*
 * Displays a list of chat messages and section headers, picking a row layout and view holder for
 * each item's concrete type. ListAdapter diffs each submitted list with Message.DIFF_CALLBACK.
 * getItemViewType turns an item into an integer type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder binds the item and then picks a decoration from the types of its
 * neighbours. Text and image rows get the interaction listener so taps can be passed back to the
 * host; text rows also get the view model.
 */
package com.melvobex.connect.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.melvobex.connect.R
import com.melvobex.connect.api.model.message.ImagesMessage
import com.melvobex.connect.api.model.message.Message
import com.melvobex.connect.api.model.message.Section
import com.melvobex.connect.api.model.message.TextMessage
import com.melvobex.connect.api.model.message.UnsupportedMessage
import com.melvobex.connect.api.model.message.VideoMessage
import com.melvobex.connect.message.interaction.InteractionListener
import com.melvobex.connect.message.message.ImagesViewHolder
import com.melvobex.connect.message.message.MessageViewHolder
import com.melvobex.connect.message.message.SectionViewHolder
import com.melvobex.connect.message.message.TextViewHolder
import com.melvobex.connect.message.message.VideoViewHolder
import timber.log.Timber

internal class MessageAdapter(
    private val interactionListener: InteractionListener,
    private val messageListViewModel: MessageListViewModel
) : ListAdapter<Message, MessageViewHolder>(Message.DIFF_CALLBACK) {

    /**
     * Integer view-type codes shared by getItemViewType, onCreateViewHolder and the neighbour
     * checks in onBindViewHolder; each distinct code gets its own pool of recycled holders.
     */
    companion object {
        const val typeUnsupported = 0
        const val typeSection = 1
        const val typeText = 2
        const val typeImages = 3
        const val typeVideo = 4
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return when (viewType) {
            typeSection -> SectionViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.interact_message_section, parent, false)
            )
            typeText -> TextViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.interact_message_text, parent, false)
            )
            typeImages -> ImagesViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.interact_message_images, parent, false)
            )
            typeVideo -> VideoViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.interact_message_video, parent, false)
            )
            // Unsupported items get an empty plain View, so they take up no layout and show
            // nothing.
            typeUnsupported -> UnsupportedViewHolder(View(parent.context))
            else -> UnsupportedViewHolder(View(parent.context))
        }
    }

    /**
     * Binding casts the item to the type that matches the holder's class, which holds because both
     * come from the same getItemViewType mapping; UnsupportedViewHolder has no bind and only
     * receives a decoration.
     */
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        Timber.d("position = $position")
        if (holder is TextViewHolder) {
            holder.bind(getItem(position) as TextMessage, interactionListener, messageListViewModel)
        } else if (holder is ImagesViewHolder) {
            holder.bind(getItem(position) as ImagesMessage, interactionListener)
        } else if (holder is VideoViewHolder) {
            holder.bind(getItem(position) as VideoMessage)
        } else if (holder is SectionViewHolder) {
            holder.bind(getItem(position) as Section)
        }

        // Message decoration depends on whether the neighbouring items are section headers
        if (getItemViewType(position) == typeSection) {
            Timber.d("Section. Ignoring.")
        } else if (position == itemCount - 1) {
            if (getItemViewType(position - 1) == typeSection) {
                Timber.d("Top of list and single")
                holder.applySingleDecoration()
            } else {
                Timber.d("Top of list")
                holder.applyTopDecoration()
            }
        } else {
            // For inner rows, a Section on either side closes a group. In [Section, Text, Text,
            // Section, Text], index 1 has a Section before it and a Text after it, so it is the
            // bottom; index 2 has a Section after it, so it is the top.
            val prev = getItemViewType(position - 1)
            val next = getItemViewType(position + 1)
            if (next == typeSection && prev == typeSection) {
                Timber.d("Single")
                holder.applySingleDecoration()
            } else if (next == typeSection) {
                Timber.d("Top of section")
                holder.applyTopDecoration()
            } else if (prev == typeSection) {
                Timber.d("Bottom of section")
                holder.applyBottomDecoration()
            } else {
                Timber.d("Middle of section")
                holder.applyMiddleDecoration()
            }
        }
    }

    /**
     * The when has no else branch, so it covers every subtype of Message and must gain a branch
     * whenever a new message type is added.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is UnsupportedMessage -> typeUnsupported
        is TextMessage -> typeText
        is ImagesMessage -> typeImages
        is VideoMessage -> typeVideo
        is Section -> typeSection
    }

    /**
     * Placeholder holder for the empty view; only the decoration calls inherited from
     * MessageViewHolder reach it.
     */
    internal class UnsupportedViewHolder(itemView: View) : MessageViewHolder(itemView)
}
