/*
 * Shows an image whose URL is chosen from a map of buckets according to the view's width. If the
 * view has not been laid out yet, the load waits for the first layout change. A flat
 * wallet-background color is shown when the map is null, when no URL is chosen, or when Glide
 * fails. An optional color filter transformation is applied to loaded images.
 */
package com.melvobex.connect.ui.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.melvobex.connect.R
import com.melvobex.connect.api.model.getUrl
import com.melvobex.connect.util.glide.ColorFilterTransformation

class BucketImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Created lazily and shared between the placeholder and Glide's error image.
     */
    private val fallbackDrawable by lazy {
        ColorDrawable(ContextCompat.getColor(context, R.color.connect_wallet_item_background))
    }

    fun setImage(buckets: Map<Int, String>?, transformation: ColorFilterTransformation?) {
        // Clears the previous image so old content doesn't stay visible while the view waits for
        // layout.
        setImageResource(0)

        // getUrl needs a real width, and width is 0 before the first layout.
        if (width != 0) {
            loadImage(buckets, transformation)
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so it loads only once, on the first
                    // layout change.
                    removeOnLayoutChangeListener(this)
                    loadImage(buckets, transformation)
                }
            })
        }
    }

    private fun loadImage(buckets: Map<Int, String>?, transformation: ColorFilterTransformation?) {
        if (buckets == null) {
            showPlaceholder()
            return
        }

        // A null result means no URL fits this width, and the placeholder is shown instead.
        val url = buckets.getUrl(width)

        if (url == null) {
            showPlaceholder()
            return
        }

        // A failed load shows the same flat color as the placeholder. Without a transformation
        // the image loads as it is.
        Glide.with(this).load(url).run { if (transformation != null) transform(transformation) else this }
            .error(fallbackDrawable).into(this)
    }

    private fun showPlaceholder() {
        setImageDrawable(fallbackDrawable)
    }
}
