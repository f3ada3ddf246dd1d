/*
 * Binds a message that carries a list of image URLs. Exactly one URL fills a single view.
 * Otherwise the first image goes in one view, the second goes through a colour filter, and a "+N"
 * counter shows how many images follow the first. Tapping the card passes the whole list to the
 * interaction listener as a Gallery. The decoration overrides reshape the card and the image views
 * for the single, top, middle or bottom position the caller picks; only the left-hand corners
 * change with that position.
 */
package com.melvobex.connect.message.message

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.melvobex.connect.R
import com.melvobex.connect.api.model.message.ImagesMessage
import com.melvobex.connect.message.gallery.Gallery
import com.melvobex.connect.message.interaction.InteractionListener
import com.melvobex.connect.util.glide.ColorFilterTransformation

internal class ImagesViewHolder(itemView: View) : MessageViewHolder(itemView) {
    /**
     * Built once per holder from a colour resource and reused on every bind; only the second image
     * is loaded through it.
     */
    private val transformation = ColorFilterTransformation(ContextCompat.getColor(itemView.context, R.color.connect_black_50))

    @SuppressLint("SetTextI18n")
    fun bind(message: ImagesMessage, interactionListener: InteractionListener) {
        // The holder is recycled, so each branch below sets the visibility of every one of these
        // views and nothing from the previous message stays visible.
        val onlyImageView = itemView.findViewById<ShapeableImageView>(R.id.onlyImageView)
        val firstImageView = itemView.findViewById<ShapeableImageView>(R.id.firstImageView)
        val secondImageView = itemView.findViewById<ShapeableImageView>(R.id.secondImageView)
        val countView = itemView.findViewById<TextView>(R.id.countView)

        val cardView = itemView.findViewById<MaterialCardView>(R.id.cardView)

        // Exactly one URL takes the single-view layout; zero or several URLs take the split layout
        // below.
        if (message.images.size == 1) {
            message.images.firstOrNull()?.let { url ->
                Glide.with(onlyImageView).load(url).into(onlyImageView)
            }

            onlyImageView.visibility = View.VISIBLE
            firstImageView.visibility = View.GONE
            secondImageView.visibility = View.GONE
            countView.visibility = View.GONE
        } else {
            // With an empty list nothing is loaded but the first view is still shown, while the
            // second view and the counter are hidden because size > 1 fails.
            message.images.firstOrNull()?.let {
                Glide.with(firstImageView).load(it).into(firstImageView)
            }

            message.images.getOrNull(1)?.let {
                // Only the second image gets the colour filter, so it is drawn differently from
                // the first.
                Glide.with(secondImageView).load(it).transform(transformation).into(secondImageView)
            }
            secondImageView.visibility = if (message.images.size > 1) View.VISIBLE else View.GONE
            // Counts the images after the first: for example, 3 URLs give "+2" and 2 URLs give
            // "+1".
            countView.text = "+${message.images.size - 1}"

            onlyImageView.visibility = View.GONE
            firstImageView.visibility = View.VISIBLE
            // The counter is visible exactly when the second image is, that is, when there are at
            // least two URLs.
            countView.visibility = secondImageView.visibility
        }

        // The listener is replaced on each bind, so a click opens the image list of the message
        // bound most recently.
        cardView.setOnClickListener {
            interactionListener.onGalleryClicked(Gallery(message.images))
        }
    }

    /**
     * Only the card's two left corners are set here, both to the radius; the image views are left
     * untouched.
     */
    override fun applySingleDecoration() {
        val cardView = itemView.findViewById<MaterialCardView>(R.id.cardView)
        cardView.shapeAppearanceModel = cardView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(radius)
            .setBottomLeftCornerSize(radius)
            .build()
    }

    /**
     * Rounds the card's top-left corner and squares its bottom-left corner. The single view and
     * the first view take the rounded top-left, while both left corners of the second view stay
     * square. On the right, the outer corners are rounded: the top-right of the first view, the
     * bottom-right of the second, and both right corners of the single view.
     */
    override fun applyTopDecoration() {
        val cardView = itemView.findViewById<MaterialCardView>(R.id.cardView)
        cardView.shapeAppearanceModel = cardView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(radius)
            .setBottomLeftCornerSize(0f)
            .build()

        val onlyImageView = itemView.findViewById<ShapeableImageView>(R.id.onlyImageView)
        onlyImageView.shapeAppearanceModel = onlyImageView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(radius)
            .setBottomLeftCornerSize(0f)
            .setTopRightCornerSize(radius)
            .setBottomRightCornerSize(radius)
            .build()

        val firstImageView = itemView.findViewById<ShapeableImageView>(R.id.firstImageView)
        firstImageView.shapeAppearanceModel = firstImageView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(radius)
            .setBottomLeftCornerSize(0f)
            .setTopRightCornerSize(radius)
            .setBottomRightCornerSize(0f)
            .build()

        val secondImageView = itemView.findViewById<ShapeableImageView>(R.id.secondImageView)
        secondImageView.shapeAppearanceModel = secondImageView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(0f)
            .setBottomLeftCornerSize(0f)
            .setTopRightCornerSize(0f)
            .setBottomRightCornerSize(radius)
            .build()
    }

    /**
     * All left corners of the card and of every image view are square. The right-hand outer
     * corners stay rounded, as in the top decoration.
     */
    override fun applyMiddleDecoration() {
        val cardView = itemView.findViewById<MaterialCardView>(R.id.cardView)
        cardView.shapeAppearanceModel = cardView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(0f)
            .setBottomLeftCornerSize(0f)
            .build()

        val onlyImageView = itemView.findViewById<ShapeableImageView>(R.id.onlyImageView)
        onlyImageView.shapeAppearanceModel = onlyImageView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(0f)
            .setBottomLeftCornerSize(0f)
            .setTopRightCornerSize(radius)
            .setBottomRightCornerSize(radius)
            .build()

        val firstImageView = itemView.findViewById<ShapeableImageView>(R.id.firstImageView)
        firstImageView.shapeAppearanceModel = firstImageView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(0f)
            .setBottomLeftCornerSize(0f)
            .setTopRightCornerSize(radius)
            .setBottomRightCornerSize(0f)
            .build()

        val secondImageView = itemView.findViewById<ShapeableImageView>(R.id.secondImageView)
        secondImageView.shapeAppearanceModel = secondImageView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(0f)
            .setBottomLeftCornerSize(0f)
            .setTopRightCornerSize(0f)
            .setBottomRightCornerSize(radius)
            .build()
    }

    /**
     * Rounds only the card's bottom-left corner. That rounded corner carries over to the single
     * view and the second view, so the second view has both bottom corners rounded, while the
     * first view keeps only its top-right.
     */
    override fun applyBottomDecoration() {
        val cardView = itemView.findViewById<MaterialCardView>(R.id.cardView)
        cardView.shapeAppearanceModel = cardView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(0f)
            .setBottomLeftCornerSize(radius)
            .build()

        val onlyImageView = itemView.findViewById<ShapeableImageView>(R.id.onlyImageView)
        onlyImageView.shapeAppearanceModel = onlyImageView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(0f)
            .setBottomLeftCornerSize(radius)
            .setTopRightCornerSize(radius)
            .setBottomRightCornerSize(radius)
            .build()

        val firstImageView = itemView.findViewById<ShapeableImageView>(R.id.firstImageView)
        firstImageView.shapeAppearanceModel = firstImageView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(0f)
            .setBottomLeftCornerSize(0f)
            .setTopRightCornerSize(radius)
            .setBottomRightCornerSize(0f)
            .build()

        val secondImageView = itemView.findViewById<ShapeableImageView>(R.id.secondImageView)
        secondImageView.shapeAppearanceModel = secondImageView.shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(0f)
            .setBottomLeftCornerSize(radius)
            .setTopRightCornerSize(0f)
            .setBottomRightCornerSize(radius)
            .build()
    }
}
