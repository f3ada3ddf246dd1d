/*
 * Binds one wallet event row, showing the event name, its start date with the weekday, the ticket
 * count and a dimmed image sized to the image view's width. The root, image and name views get
 * transition names built from the item id. A tap passes those three views to navigation as shared
 * elements for the detail screen. For the last selected row, the image loads at immediate priority
 * and onEnd is called through doOnEnd, or called right away when the event has no images. The
 * drawable, formatter and transformation fields are created once per holder and reused by every
 * bind.
 */
package com.melvobex.connect.wallet.item

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.melvobex.connect.R
import com.melvobex.connect.api.model.getUrl
import com.melvobex.connect.ui.view.BucketImageView
import com.melvobex.connect.util.doOnEnd
import com.melvobex.connect.util.glide.ColorFilterTransformation
import com.melvobex.connect.wallet.WalletDetailFragmentArgs
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.FormatStyle
import timber.log.Timber

internal class WalletEventViewHolder(parent: ViewGroup) : WalletItemViewHolder<WalletEventWrapper>(
    parent,
    R.layout.wallet_item_event
) {

    /**
     * A solid drawable in the wallet item background color. It is shown directly for events
     * without images and is passed to each request's error option.
     */
    private val fallbackDrawable = ColorDrawable(
        ContextCompat.getColor(parent.context, R.color.connect_wallet_item_background)
    )
    /**
     * Output is the full weekday name, a comma and a space, then the locale's medium date style
     * with no time part. For example, a Friday start gives "Friday, " followed by the localized
     * medium date.
     */
    private val dateFormatter = DateTimeFormatterBuilder()
        .appendPattern("eeee")
        .appendLiteral(", ")
        .appendLocalized(FormatStyle.MEDIUM, null)
        .toFormatter()
    /**
     * A color filter from connect_image_dim, applied to every event image this holder loads.
     */
    private val transformation = ColorFilterTransformation(
        ContextCompat.getColor(parent.context, R.color.connect_image_dim)
    )

    override fun bind(
        walletItem: WalletEventWrapper,
        isLastSelected: Boolean,
        onEnd: () -> Unit,
        onItemClicked: (id: String) -> Unit
    ) {
        val event = walletItem.walletEvent.event

        // The debug log prints the start time in ISO offset form together with the status, so the
        // exact instant and zone can be checked against the server data.
        Timber.d(
            "Binding wallet event ${event.id} '${event.name}' (${event.startTime.format(
                DateTimeFormatter.ISO_OFFSET_DATE_TIME
            )}) (${event.status})"
        )

        // Transition names include walletItem.id, so they are unique per row. For example, event
        // id 42 gives "image-WalletEventWrapper-42".
        ViewCompat.setTransitionName(
            itemView.findViewById<BucketImageView>(R.id.imageView),
            "image-${walletItem.id}"
        )
        ViewCompat.setTransitionName(
            itemView.findViewById<TextView>(R.id.eventNameView),
            "event_name-${walletItem.id}"
        )
        ViewCompat.setTransitionName(
            itemView.findViewById<ConstraintLayout>(R.id.itemRoot),
            "root-${walletItem.id}"
        )

        itemView.findViewById<TextView>(R.id.eventNameView).text = event.name
        itemView.findViewById<TextView>(R.id.dateView).text = event.startTime.format(dateFormatter)
        // Shows the number of tickets in the wallet event, not a count stored on the event itself.
        itemView.findViewById<TextView>(R.id.ticketCountView).text =
            walletItem.walletEvent.tickets.size.toString()

        event.images?.let { images ->
            val imageView = itemView.findViewById<BucketImageView>(R.id.imageView)
            // A view that is laid out and has no pending layout request has its final width.
            // Otherwise the width could still be zero or stale when getUrl picks the image size.
            if (ViewCompat.isLaidOut(imageView) && !imageView.isLayoutRequested) {
                val request = Glide.with(itemView.findViewById<BucketImageView>(R.id.imageView))
                    .load(images.getUrl(imageView.width))
                    .transform(transformation)
                    .run {
                        // Only the last selected row is raised to immediate priority and wired to
                        // onEnd. Other rows load at default priority and never call onEnd from
                        // here.
                        if (isLastSelected) {
                            priority(Priority.IMMEDIATE)
                                .doOnEnd {
                                    onEnd()
                                }
                        } else {
                            this
                        }
                    }
                request.error(fallbackDrawable)
                request.into(itemView.findViewById(R.id.imageView))
            } else {
                // The image URL depends on the view width, so wait for the next layout pass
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
                        // Removing the listener first makes it one-shot, so later layout changes
                        // on the same view do not start another load.
                        v.removeOnLayoutChangeListener(this)
                        val request =
                            Glide.with(itemView.findViewById<BucketImageView>(R.id.imageView))
                                .load(images.getUrl(v.width))
                                .transform(transformation)
                                .run {
                                    if (isLastSelected) {
                                        priority(Priority.IMMEDIATE)
                                            .doOnEnd {
                                                onEnd()
                                            }
                                    } else {
                                        this
                                    }
                                }
                        request.error(fallbackDrawable)
                        request.into(itemView.findViewById(R.id.imageView))
                    }
                })
            }
        }
        // With no images there is no request to end. The fallback is set directly, and onEnd is
        // called here so the last selected row still reports completion.
        if (event.images == null) {
            itemView.findViewById<BucketImageView>(R.id.imageView).setImageDrawable(fallbackDrawable)
            if(isLastSelected) onEnd()
        }

        // onItemClicked gets the item id before navigation starts. The detail arguments carry only
        // the event id, and the extras map this row's views to the fixed names "root", "image" and
        // "event_name".
        itemView.setOnClickListener {
            onItemClicked(walletItem.id)
            val detailArgs = WalletDetailFragmentArgs(event.id)
            itemView.findNavController().navigate(
                R.id.walletDetailFragment,
                detailArgs.toBundle(),
                null,
                FragmentNavigatorExtras(
                    itemView.findViewById<ConstraintLayout>(R.id.itemRoot) to "root",
                    itemView.findViewById<BucketImageView>(R.id.imageView) to "image",
                    itemView.findViewById<TextView>(R.id.eventNameView) to "event_name"
                )
            )
        }
    }

}
