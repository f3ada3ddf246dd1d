/*
 * Shows a video message as a preview image in a card that opens the video's URL when tapped. bind
 * fills in the content. The four decoration overrides reshape corners for the message's place in a
 * run: single, top, middle or bottom. Each override rebuilds both shape models from their current
 * values, so any corner it does not set keeps its earlier size.
 */
package com.melvobex.connect.message.message

import android.view.View
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.melvobex.connect.R
import com.melvobex.connect.api.model.message.VideoMessage
import com.melvobex.connect.util.openUri

/**
 * Calls findViewById on every access, because the result is not cached.
 */
private val View.imageView: ShapeableImageView
    get() = findViewById(R.id.imageView)

private val View.cardView: MaterialCardView
    get() = findViewById(R.id.cardView)

internal class VideoViewHolder(itemView: View) :
    MessageViewHolder(itemView) {

    // Glide scopes the load to the image view it fills. The listener captures this message's URL,
    // and rebinding replaces it.
    fun bind(message: VideoMessage) {
        Glide.with(itemView.imageView).load(message.preview).into(itemView.imageView)
        itemView.cardView.setOnClickListener { it.openUri(message.url) }
    }

    // Rounds both left corners of the card and all four corners of the image. The card's right
    // corners stay as they were.
    override fun applySingleDecoration() {
        itemView.cardView.shapeAppearanceModel =
            itemView.cardView.shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(radius)
                .setBottomLeftCornerSize(radius)
                .build()

        itemView.imageView.shapeAppearanceModel =
            itemView.imageView.shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(radius)
                .build()
    }

    // Squares only the bottom-left corner of both card and image. The image's right corners stay
    // rounded.
    override fun applyTopDecoration() {
        itemView.cardView.shapeAppearanceModel =
            itemView.cardView.shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(radius)
                .setBottomLeftCornerSize(0f)
                .build()

        itemView.imageView.shapeAppearanceModel =
            itemView.imageView.shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(radius)
                .setBottomLeftCornerSize(0f)
                .setTopRightCornerSize(radius)
                .setBottomRightCornerSize(radius)
                .build()
    }

    // Squares both left corners, so only the image's right corners stay rounded.
    override fun applyMiddleDecoration() {
        itemView.cardView.shapeAppearanceModel =
            itemView.cardView.shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(0f)
                .setBottomLeftCornerSize(0f)
                .build()

        itemView.imageView.shapeAppearanceModel =
            itemView.imageView.shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(0f)
                .setBottomLeftCornerSize(0f)
                .setTopRightCornerSize(radius)
                .setBottomRightCornerSize(radius)
                .build()
    }

    // Mirrors the top case: only the top-left corner is squared.
    override fun applyBottomDecoration() {
        itemView.cardView.shapeAppearanceModel =
            itemView.cardView.shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(0f)
                .setBottomLeftCornerSize(radius)
                .build()

        itemView.imageView.shapeAppearanceModel =
            itemView.imageView.shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(0f)
                .setBottomLeftCornerSize(radius)
                .setTopRightCornerSize(radius)
                .setBottomRightCornerSize(radius)
                .build()

    }
}
