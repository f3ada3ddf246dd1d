/*
 * Shows the static featured header layout. Bind does nothing, and the Any type parameter lets it
 * accept whichever item is passed.
 */
package com.melvobex.connect.wallet.item

import android.view.ViewGroup
import com.melvobex.connect.R

internal class FeaturedHeaderViewHolder(parent: ViewGroup) : WalletItemViewHolder<Any>(
    parent,
    R.layout.wallet_item_featured_header
) {

    override fun bind(
        walletItem: Any,
        isLastSelected: Boolean,
        onEnd: () -> Unit,
        onItemClicked: (id: String) -> Unit
    ) {

    }

}
