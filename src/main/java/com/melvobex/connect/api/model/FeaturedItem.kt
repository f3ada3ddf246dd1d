/*
 * Holds one featured entry read from JSON, with Json annotations mapping the camel-case
 * call-to-action fields to lowercase keys. Its DiffUtil callback lets a list adapter match entries
 * by title and subtitle, then compare them by data-class equality over all five fields, including
 * the mutable images map.
 */
package com.melvobex.connect.api.model

import androidx.recyclerview.widget.DiffUtil
import com.squareup.moshi.Json

data class FeaturedItem(
    val title: String,
    val subtitle: String? = null,
    var images: Map<Int, String> = emptyMap(),
    @Json(name = "calltoaction") val callToAction: String? = null,
    @Json(name = "calltoactionurl") val callToActionUrl: String? = null
) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FeaturedItem>() {
            // Two entries count as the same only when both title and subtitle are equal, so a null
            // subtitle matches only another null.
            override fun areItemsTheSame(
                oldItem: FeaturedItem,
                newItem: FeaturedItem
            ): Boolean = (oldItem.title == newItem.title && oldItem.subtitle == newItem.subtitle)

            override fun areContentsTheSame(
                oldItem: FeaturedItem,
                newItem: FeaturedItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
