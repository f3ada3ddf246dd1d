/*
 * Shows a list of wallet items of five kinds in a RecyclerView, using the items' shared diff
 * callback to work out updates. It also remembers the id of the last clicked item. A click records
 * the id, binding marks the row whose id matches, and when a holder reports that its bind is
 * complete the adapter calls onReadyToTransition and clears the id. The host can keep this id
 * across recreation by calling saveInstanceState and restoreInstanceState.
 */
package com.melvobex.connect.wallet

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melvobex.connect.wallet.item.BrowseAllItem
import com.melvobex.connect.wallet.item.BrowseAllItemViewHolder
import com.melvobex.connect.wallet.item.EmptyEventsItem
import com.melvobex.connect.wallet.item.EmptyEventsItemViewHolder
import com.melvobex.connect.wallet.item.FeaturedHeader
import com.melvobex.connect.wallet.item.FeaturedHeaderViewHolder
import com.melvobex.connect.wallet.item.FeaturedItemViewHolder
import com.melvobex.connect.wallet.item.FeaturedItemWrapper
import com.melvobex.connect.wallet.item.WalletEventViewHolder
import com.melvobex.connect.wallet.item.WalletEventWrapper
import com.melvobex.connect.wallet.item.WalletItem

class WalletAdapter(
        private val onReadyToTransition: () -> Unit
) : ListAdapter<WalletItem, RecyclerView.ViewHolder>(WalletItem.DIFF_CALLBACK) {

    private val STATE_LAST_SELECTED_ID = "last_selected_id"

    private val TYPE_EVENT = 0
    private val TYPE_FEATURED_ITEM = 1
    private val TYPE_FEATURED_HEADER = 2
    private val TYPE_BROWSE_ALL_ITEM = 3
    private val TYPE_EMPTY_EVENTS_ITEM = 4

    /**
     * Null means no transition is pending; a click sets it and the first completed bind clears it.
     */
    private var lastSelectedId: String? = null

    private val onItemClicked: (String) -> Unit = {
        lastSelectedId = it
    }

    /**
     * Passed to every holder, so whichever holder reports first triggers the callback and clears
     * the id; rows bound after that are no longer marked as last selected.
     */
    private val onBindCompleted: () -> Unit = {
        onReadyToTransition()
        lastSelectedId = null
    }

    /**
     * True from a click until the next completed bind, so the host can tell whether to wait for
     * onReadyToTransition.
     */
    val expectsTransition: Boolean
        get() = lastSelectedId != null

    /**
     * This when has no else and still compiles, so WalletItem must be sealed with exactly these
     * subclasses. A new subclass needs a type here, a holder below and a branch in
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
            when (getItem(position)) {
                is WalletEventWrapper -> TYPE_EVENT
                is FeaturedItemWrapper -> TYPE_FEATURED_ITEM
                is FeaturedHeader -> TYPE_FEATURED_HEADER
                is BrowseAllItem -> TYPE_BROWSE_ALL_ITEM
                is EmptyEventsItem -> TYPE_EMPTY_EVENTS_ITEM
            }

    /**
     * Any view type not matched falls through to the event holder, which is why TYPE_EVENT has no
     * branch of its own.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == TYPE_FEATURED_ITEM) {
                FeaturedItemViewHolder(parent)
            } else if (viewType == TYPE_FEATURED_HEADER) {
                FeaturedHeaderViewHolder(parent)
            } else if (viewType == TYPE_BROWSE_ALL_ITEM) {
                BrowseAllItemViewHolder(parent)
            } else if (viewType == TYPE_EMPTY_EVENTS_ITEM) {
                EmptyEventsItemViewHolder(parent)
            } else {
                WalletEventViewHolder(parent)
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Rows are matched by id rather than position, so the marked row stays correct after a
        // diff moves items around.
        val isLastSelected = item.id == lastSelectedId

        // The casts hold because each holder was created for the type that getItemViewType gave
        // the item at this position.
        when (holder.itemViewType) {
            TYPE_EVENT -> (holder as WalletEventViewHolder)
                .bind(item as WalletEventWrapper, isLastSelected, onBindCompleted, onItemClicked)
            TYPE_FEATURED_ITEM -> (holder as FeaturedItemViewHolder)
                .bind(item as FeaturedItemWrapper, isLastSelected, onBindCompleted, onItemClicked)
            TYPE_FEATURED_HEADER -> (holder as FeaturedHeaderViewHolder)
                .bind(item as FeaturedHeader, isLastSelected, onBindCompleted, onItemClicked)
            TYPE_BROWSE_ALL_ITEM -> (holder as BrowseAllItemViewHolder)
                .bind(item as BrowseAllItem, isLastSelected, onBindCompleted, onItemClicked)
            TYPE_EMPTY_EVENTS_ITEM -> (holder as EmptyEventsItemViewHolder)
                .bind(item as EmptyEventsItem, isLastSelected, onBindCompleted, onItemClicked)
            else -> throw RuntimeException()
        }
    }

    fun saveInstanceState(outState: Bundle) {
        // Nothing is written when no transition is pending, so a later restore leaves the id null.
        if (lastSelectedId != null)
            outState.putString(STATE_LAST_SELECTED_ID, lastSelectedId)
    }

    fun restoreInstanceState(state: Bundle) {
        // An id already set by a click since creation is kept instead of the saved one. If the key
        // is absent, getString returns null and the field stays null.
        if (lastSelectedId == null)
            lastSelectedId = state.getString(STATE_LAST_SELECTED_ID)
    }

}
