/*
 * Binds a BrowseAllItem row that has a single button, styled with underline(true), which opens the
 * item's url through openUri when tapped.
 */
package com.melvobex.connect.wallet.item

import android.view.ViewGroup
import android.widget.Button
import com.melvobex.connect.R
import com.melvobex.connect.util.openUri
import com.melvobex.connect.util.underline

internal class BrowseAllItemViewHolder(parent: ViewGroup) : WalletItemViewHolder<BrowseAllItem>(
    parent,
    R.layout.wallet_item_browse_all
) {

    override fun bind(
        walletItem: BrowseAllItem,
        isLastSelected: Boolean,
        onEnd: () -> Unit,
        onItemClicked: (id: String) -> Unit
    ) {
        itemView.findViewById<Button>(R.id.button).underline(true)
        // The listener is replaced on each bind, so a recycled row opens the url of the item it
        // was bound to most recently.
        itemView.findViewById<Button>(R.id.button).setOnClickListener {
            openUri(it, walletItem.url)
        }
    }

}
