/*
 * Binds a text message: the body goes into a markdown view, an optional image is loaded into an
 * image view that is hidden when there is none, and an optional interaction becomes a matching
 * custom view inside a wrapper. Most interaction views receive the message id and the list view
 * model; the link button receives the interaction listener instead. The decoration overrides set
 * the card's left corners by position and keep the image's top-right corner rounded. The image's
 * top-left follows the card's top-left, and its bottom corners are always square.
 */
package com.melvobex.connect.message.message

import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.melvobex.connect.R
import com.melvobex.connect.api.model.message.Form
import com.melvobex.connect.api.model.message.LinkButton
import com.melvobex.connect.api.model.message.MultipleChoice
import com.melvobex.connect.api.model.message.Rating
import com.melvobex.connect.api.model.message.Sliders
import com.melvobex.connect.api.model.message.TextMessage
import com.melvobex.connect.api.model.message.UnsupportedInteraction
import com.melvobex.connect.message.MessageListViewModel
import com.melvobex.connect.message.interaction.FormView
import com.melvobex.connect.message.interaction.InteractionListener
import com.melvobex.connect.message.interaction.LinkButtonView
import com.melvobex.connect.message.interaction.MultipleChoiceView
import com.melvobex.connect.message.interaction.RatingView
import com.melvobex.connect.message.interaction.SlidersView
import com.melvobex.connect.util.markdown.MessageMarkdownView

internal class TextViewHolder(itemView: View) : MessageViewHolder(itemView) {
    /**
     * Runs on every bind of a recycled holder; each view it touches is reset here, so nothing from
     * the previous message carries over.
     */
    fun bind(message: TextMessage, interactionListener: InteractionListener, messageListViewModel: MessageListViewModel) {
        itemView.findViewById<MessageMarkdownView>(R.id.markdownView).setText(message.body)

        val image = message.image
        val imageView = itemView.findViewById<ShapeableImageView>(R.id.imageView)
        image?.let {
            Glide.with(imageView).load(image).into(imageView)
        }
        // With no image the view is set to GONE, so it takes no space; the Glide load above only
        // runs when an image exists.
        imageView.visibility = if (image != null) View.VISIBLE else View.GONE

        val interactionWrapper = itemView.findViewById<FrameLayout>(R.id.interactionWrapper)

        // Clearing first is required because a recycled holder still holds the previous message's
        // interaction view; without this step, views would pile up in the wrapper.
        interactionWrapper.removeAllViews()
        // The when is used as a value with no else branch, so it must cover every interaction
        // type. An unsupported interaction maps to null and adds nothing. A new view is built on
        // each bind rather than reused.
        message.interaction?.let { interaction ->
            val interactionView = when (interaction) {
                is MultipleChoice -> MultipleChoiceView(itemView.context, interaction, message.id, messageListViewModel)
                is LinkButton -> LinkButtonView(itemView.context, interaction, interactionListener)
                is UnsupportedInteraction -> null
                is Rating -> RatingView(itemView.context, interaction, message.id, messageListViewModel)
                is Form -> FormView(itemView.context, interaction, message.id, messageListViewModel)
                is Sliders -> SlidersView(itemView.context, interaction, message.id, messageListViewModel)
            }
            interactionView?.let { interactionWrapper.addView(it) }
        }

        // The wrapper is hidden when the message has no interaction or an unsupported one, since
        // in both cases it has no children.
        interactionWrapper.visibility = if (interactionWrapper.childCount == 0) View.GONE else View.VISIBLE
    }

    /**
     * Both left corners of the card are rounded. The image gets rounded top corners and square
     * bottom corners, the same shape as in the top decoration.
     */
    override fun applySingleDecoration() {
        val cardView = itemView.findViewById<MaterialCardView>(R.id.cardView)
        cardView.shapeAppearanceModel = cardView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(radius)
            .setBottomLeftCornerSize(radius)
            .build()

        val imageView = itemView.findViewById<ShapeableImageView>(R.id.imageView)
        imageView.shapeAppearanceModel = imageView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(radius)
            .setBottomLeftCornerSize(0f)
            .setTopRightCornerSize(radius)
            .setBottomRightCornerSize(0f)
            .build()
    }

    /**
     * Only the card's top-left corner is rounded; its bottom-left is square.
     */
    override fun applyTopDecoration() {
        val cardView = itemView.findViewById<MaterialCardView>(R.id.cardView)
        cardView.shapeAppearanceModel = cardView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(radius)
            .setBottomLeftCornerSize(0f)
            .build()

        val imageView = itemView.findViewById<ShapeableImageView>(R.id.imageView)
        imageView.shapeAppearanceModel = imageView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(radius)
            .setBottomLeftCornerSize(0f)
            .setTopRightCornerSize(radius)
            .setBottomRightCornerSize(0f)
            .build()
    }

    /**
     * Both left corners of the card are square, and the image's top-left follows, leaving only the
     * image's top-right rounded.
     */
    override fun applyMiddleDecoration() {
        val cardView = itemView.findViewById<MaterialCardView>(R.id.cardView)
        cardView.shapeAppearanceModel = cardView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(0f)
            .setBottomLeftCornerSize(0f)
            .build()

        val imageView = itemView.findViewById<ShapeableImageView>(R.id.imageView)
        imageView.shapeAppearanceModel = imageView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(0f)
            .setBottomLeftCornerSize(0f)
            .setTopRightCornerSize(radius)
            .setBottomRightCornerSize(0f)
            .build()
    }

    /**
     * Only the card's bottom-left corner is rounded. The image takes the same shape as in the
     * middle decoration.
     */
    override fun applyBottomDecoration() {
        val cardView = itemView.findViewById<MaterialCardView>(R.id.cardView)
        cardView.shapeAppearanceModel = cardView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(0f)
            .setBottomLeftCornerSize(radius)
            .build()

        val imageView = itemView.findViewById<ShapeableImageView>(R.id.imageView)
        imageView.shapeAppearanceModel = imageView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(0f)
            .setBottomLeftCornerSize(0f)
            .setTopRightCornerSize(radius)
            .setBottomRightCornerSize(0f)
            .build()
    }
}
