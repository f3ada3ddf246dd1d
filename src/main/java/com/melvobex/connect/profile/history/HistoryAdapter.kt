/*
 * Lists past wallet events in a RecyclerView and coordinates the shared-element transition back
 * from the wallet detail screen. Clicking a row records its event id in the adapter, then
 * navigates with the row's root, image and name views as shared elements. When rows are bound
 * again, the row whose id matches that record loads its image at immediate priority. Once the load
 * reaches doOnEnd, or at once if the event has no images, that row calls the adapter's callback
 * and clears the record. The record survives recreation through saveInstanceState and
 * restoreInstanceState, which the hosting fragment calls around its own state handling.
 */
package com.melvobex.connect.profile.history

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.melvobex.connect.R
import com.melvobex.connect.api.model.WalletEvent
import com.melvobex.connect.api.model.getUrl
import com.melvobex.connect.util.doOnEnd
import com.melvobex.connect.util.glide.ColorFilterTransformation
import com.melvobex.connect.wallet.WalletDetailFragmentArgs
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.FormatStyle

class HistoryAdapter(
    private val onReadyToTransition: () -> Unit
) : ListAdapter<WalletEvent, HistoryAdapter.ViewHolder>(WalletEvent.DIFF_CALLBACK) {

    /**
     * Id of the event whose row was last clicked; a non-null value means a return transition is
     * pending, and only onBindCompleted clears it.
     */
    private var lastSelectedId: Long? = null
    private val onItemClicked = { id: Long ->
        lastSelectedId = id
    }
    /**
     * Passed to every bind, but only the row matching lastSelectedId invokes it, so
     * onReadyToTransition fires once per pending selection and expectsTransition turns false
     * afterwards.
     */
    private val onBindCompleted = {
        onReadyToTransition()
        lastSelectedId = null
    }

    /**
     * Read by the fragment before it attaches this adapter, to decide whether to postpone its
     * enter transition.
     */
    val expectsTransition: Boolean
        get() = lastSelectedId != null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.history_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val id = getItem(position).event.id
        // A row counts as selected only while a selection is pending and its event id equals it;
        // with lastSelectedId 42, only the row for event 42 is true.
        val isLastSelected = if (lastSelectedId == null) false else id == lastSelectedId
        holder.bind(getItem(position), isLastSelected, onBindCompleted, onItemClicked)
    }

    /**
     * Nothing is written when no selection is pending, so restoreInstanceState finds no key in
     * that case.
     */
    fun saveInstanceState(outState: Bundle) {
        lastSelectedId?.let { id ->
            outState.putLong(STATE_LAST_SELECTED_ID, id)
        }
    }

    /**
     * Restores only when nothing is held in memory, so a selection already recorded by this
     * adapter instance wins over the bundle.
     */
    fun restoreInstanceState(state: Bundle) {
        if (lastSelectedId == null && state.containsKey(STATE_LAST_SELECTED_ID)) {
            lastSelectedId = state.getLong(STATE_LAST_SELECTED_ID)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Shown when an event has no images or the image request fails.
         */
        private val fallbackDrawable = ColorDrawable(
            ContextCompat.getColor(itemView.context, R.color.connect_wallet_item_background)
        )
        /**
         * Applied to every loaded image, tinting it with the dim colour.
         */
        private val transformation = ColorFilterTransformation(
            ContextCompat.getColor(itemView.context, R.color.connect_image_dim)
        )
        /**
         * Renders the start time as a weekday, a comma, the medium localized date, a dash and the
         * short localized time; it is built once per holder rather than on every bind.
         */
        private val dateFormatter = DateTimeFormatterBuilder()
            .appendPattern("eee")
            .appendLiteral(", ")
            .appendLocalized(FormatStyle.MEDIUM, null)
            .appendLiteral(" — ")
            .appendLocalized(null, FormatStyle.SHORT)
            .toFormatter()

        fun bind(
            walletEvent: WalletEvent,
            isLastSelected: Boolean,
            onEnd: () -> Unit,
            onItemClicked: (Long) -> Unit
        ) {
            val event = walletEvent.event
            // Names embed the event id so that each row's shared views carry distinct transition
            // names.
            ViewCompat.setTransitionName(itemView.findViewById(R.id.imageView), "image-${event.id}")
            ViewCompat.setTransitionName(itemView.findViewById(R.id.eventNameView), "event_name-${event.id}")
            ViewCompat.setTransitionName(itemView.findViewById(R.id.itemRoot), "root-${event.id}")
            itemView.findViewById<TextView>(R.id.dateView).text = event.startTime.format(dateFormatter)
            itemView.findViewById<TextView>(R.id.eventNameView).text = event.name
            event.images?.let { images ->
                val imageView = itemView.findViewById<ImageView>(R.id.imageView)
                // The image url depends on the view width, so wait for layout if it isn't known yet
                if (ViewCompat.isLaidOut(imageView) && !imageView.isLayoutRequested) {
                    var request = Glide.with(itemView.findViewById<ImageView>(R.id.imageView))
                        .load(images.getUrl(imageView.width))
                        .transform(transformation)
                    // For the pending row, the load jumps the queue and reports its end, so the
                    // postponed transition can start once the image is settled.
                    if (isLastSelected) {
                        request = request.priority(Priority.IMMEDIATE)
                            .doOnEnd {
                                onEnd()
                            }
                    }
                    request.error(fallbackDrawable)
                    request.into(itemView.findViewById<ImageView>(R.id.imageView))
                } else {
                    // The listener removes itself on the first layout change, so the request is
                    // made only once and uses the measured width.
                    imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                            v.removeOnLayoutChangeListener(this)
                            val img = itemView.findViewById<ImageView>(R.id.imageView)
                            var request = Glide.with(img)
                                .load(images.getUrl(v.width))
                                .transform(transformation)
                            if (isLastSelected) {
                                request = request.priority(Priority.IMMEDIATE)
                                    .doOnEnd {
                                        onEnd()
                                    }
                            }
                            request.error(fallbackDrawable)
                            request.into(img)
                        }
                    })
                }
            }
            // Rows without images show the fallback at once, and the pending row ends the wait
            // immediately because no image load will ever report back.
            if (event.images == null) {
                itemView.findViewById<ImageView>(R.id.imageView).setImageDrawable(fallbackDrawable)
                if (isLastSelected) {
                    onEnd()
                }
            }
            itemView.setOnClickListener {
                // The id is recorded before navigating so that the rebound row can be found on
                // return.
                onItemClicked(event.id)
                val extras = FragmentNavigatorExtras(
                    itemView.findViewById<ConstraintLayout>(R.id.itemRoot) to "root",
                    itemView.findViewById<ImageView>(R.id.imageView) to "image",
                    itemView.findViewById<TextView>(R.id.eventNameView) to "event_name"
                )
                // Sends the event id as arguments and maps the three views to the shared-element
                // names "root", "image" and "event_name".
                itemView.findNavController().navigate(
                    R.id.walletDetailFragment,
                    WalletDetailFragmentArgs(event.id).toBundle(),
                    null,
                    extras
                )
            }
        }
    }

    companion object {
        private const val STATE_LAST_SELECTED_ID = "last_selected_id"
    }
}
