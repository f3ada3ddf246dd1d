/*
 * Binds the empty-events row, whose only behavior is an info icon. Tapping the icon navigates to
 * the info fragment with three string resources as its arguments and slideNavOptions for the
 * transition. The bind parameters other than the view are unused.
 */
package com.melvobex.connect.wallet.item

import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.findNavController
import com.melvobex.connect.R
import com.melvobex.connect.ui.InfoFragmentArgs
import com.melvobex.connect.util.slideNavOptions

internal class EmptyEventsItemViewHolder(parent: ViewGroup) : WalletItemViewHolder<EmptyEventsItem>(
    parent,
    R.layout.wallet_item_empty_events
) {

    override fun bind(
        walletItem: EmptyEventsItem,
        isLastSelected: Boolean,
        onEnd: () -> Unit,
        onItemClicked: (id: String) -> Unit
    ) {
        itemView.findViewById<ImageView>(R.id.iconInfo).setOnClickListener {
            // findNavController looks up the controller from the view hierarchy, so the row must
            // be attached inside a navigation host when the tap happens.
            itemView.findNavController().navigate(
                R.id.infoFragment,
                InfoFragmentArgs(
                    itemView.context.getString(R.string.info_wallet_empty_top),
                    itemView.context.getString(R.string.info_wallet_empty_title),
                    itemView.context.getString(R.string.info_wallet_empty_text)
                ).toBundle(),
                slideNavOptions
            )
        }
    }

}
