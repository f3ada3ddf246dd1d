package com.melvobex.connect.wallet.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds a wallet row inflated from the given layout into the list.
 */
abstract class WalletItemViewHolder<T>(parent: ViewGroup, @LayoutRes layout: Int) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(layout, parent, false)
) {

    abstract fun bind(
        walletItem: T,
        isLastSelected: Boolean,
        onEnd: () -> Unit,
        onItemClicked: (id: String) -> Unit
    )
}
