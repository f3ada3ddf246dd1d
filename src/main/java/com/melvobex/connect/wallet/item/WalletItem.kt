package com.melvobex.connect.wallet.item

import androidx.recyclerview.widget.DiffUtil

/**
 * A row of the wallet list. Rows are the same item when their ids match, and have the same
 * contents when the data they wrap is equal.
 */
sealed class WalletItem {
    abstract val id: String

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WalletItem>() {
            override fun areItemsTheSame(oldItem: WalletItem, newItem: WalletItem) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: WalletItem, newItem: WalletItem) = when (oldItem) {
                is WalletEventWrapper -> newItem is WalletEventWrapper && oldItem.walletEvent == newItem.walletEvent
                is FeaturedItemWrapper -> newItem is FeaturedItemWrapper && oldItem.featuredItem == newItem.featuredItem
                is BrowseAllItem -> newItem is BrowseAllItem && oldItem.url == newItem.url
                EmptyEventsItem, FeaturedHeader -> oldItem === newItem
            }
        }
    }
}
