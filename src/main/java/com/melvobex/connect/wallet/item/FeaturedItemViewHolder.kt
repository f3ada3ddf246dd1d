/*
 * Renders a featured item taken from a FeaturedItemWrapper. It shows the title, an optional
 * subtitle, a dimmed image and a call-to-action button, and a tap on the button opens the
 * call-to-action url. The dimming transformation is built once per holder and reused on every
 * bind.
 */
package com.melvobex.connect.wallet.item

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melvobex.connect.R
import com.melvobex.connect.ui.view.BucketImageView
import com.melvobex.connect.util.openUri
import com.melvobex.connect.util.setTextOrHide
import com.melvobex.connect.util.glide.ColorFilterTransformation

internal class FeaturedItemViewHolder(parent: ViewGroup) : WalletItemViewHolder<FeaturedItemWrapper>(
    parent,
    R.layout.wallet_item_featured
) {

    /**
     * Built from the connect_image_dim color when the holder is created and handed to
     * BucketImageView on each bind.
     */
    private val transformation = ColorFilterTransformation(
        ContextCompat.getColor(parent.context, R.color.connect_image_dim)
    )

    override fun bind(
        walletItem: FeaturedItemWrapper,
        isLastSelected: Boolean,
        onEnd: () -> Unit,
        onItemClicked: (id: String) -> Unit
    ) {
        val featuredItem = walletItem.featuredItem

        itemView.findViewById<TextView>(R.id.titleView).text = featuredItem.title
        itemView.findViewById<TextView>(R.id.subtitleView)
            .setTextOrHide(featuredItem.subtitle)
        itemView.findViewById<BucketImageView>(R.id.imageView).setImage(
            featuredItem.images,
            transformation
        )
        // The button's text and its listener come from separate fields. An item with
        // call-to-action text but no url can therefore show a button whose tap does nothing.
        itemView.findViewById<TextView>(R.id.button)
            .setTextOrHide(featuredItem.callToAction)
        // A click listener is attached only when a call-to-action url is present; a recycled
        // row drops the one of its earlier item.
        itemView.findViewById<TextView>(R.id.button).setOnClickListener(null)
        featuredItem.callToActionUrl?.let { url ->
            itemView.findViewById<TextView>(R.id.button).setOnClickListener {
                openUri(it, url)
            }
        }
    }
}
