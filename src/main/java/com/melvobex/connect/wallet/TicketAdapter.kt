/*
 * Shows tickets as RecyclerView cards whose status panel, button and background are picked from
 * whether the ticket was sent, whether the event is past, whether barcode display time has come,
 * and its scan state. The adapter holds isPast, barcodeDisplayStartTime and the current position,
 * and passes them into ViewHolder.bind on every bind. onCurrentTicket moves the current position
 * and rebinds every row, so only that card shows its button row. While a ticket is locked, bind
 * posts a rerun of itself on the holder's Handler for the unlock time; rebinding and detaching
 * clear that post.
 */
package com.melvobex.connect.wallet

import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melvobex.connect.R
import com.melvobex.connect.api.model.Ticket
import com.melvobex.connect.api.model.TicketField
import com.melvobex.connect.ui.InfoFragmentArgs
import com.melvobex.connect.util.setDisplayedChildIfNeeded
import com.melvobex.connect.util.slideNavOptions
import kotlinx.android.synthetic.main.ticket.view.*
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class TicketAdapter(private val eventId: Long) : ListAdapter<Ticket, TicketAdapter.ViewHolder>(Ticket.DIFF_CALLBACK) {
    companion object {
        /**
         * Pairs fields with views by index. The loop runs over valueViews, so fields beyond the
         * view count are dropped, and captionViews must be at least as long as valueViews. For
         * example, 2 fields and 3 views fill the first two pairs and set the third to GONE. An
         * empty list hides every pair.
         */
        fun bindFields(fields: List<TicketField>, valueViews: List<TextView>, captionViews: List<TextView>) {
            for (idx in 0 .. valueViews.size - 1) {
                val field = fields.getOrNull(idx)
                if (field != null) {
                    valueViews[idx].text = field.value
                    valueViews[idx].visibility = View.VISIBLE
                    captionViews[idx].text = field.caption
                    captionViews[idx].visibility = View.VISIBLE
                } else {
                    valueViews[idx].visibility = View.GONE
                    captionViews[idx].visibility = View.GONE
                }
            }
        }
    }

    /**
     * Both values are read only inside bind, so a change shows only after the rows are rebound.
     * With the default MAX, every ticket that is neither sent nor past stays locked.
     */
    var isPast = false;
    var barcodeDisplayStartTime: OffsetDateTime = OffsetDateTime.MAX

    /**
     * Index of the card whose button animator is visible. It starts at 0.
     */
    private var currentPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.ticket,
                parent,
                false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // isCurrent is true only for the row at currentPosition.
        holder.bind(getItem(position), eventId, barcodeDisplayStartTime, isPast, position == currentPosition)
    }

    /**
     * Cancels a pending unlock rebind so that a holder off screen does not rebind itself. bind
     * also clears the Handler on reuse.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        Timber.d("Removing scheduled unlock of barcode");
        holder.handler.removeCallbacksAndMessages(null)
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * The whole set is rebound because both the old and the new current row must toggle their
     * button visibility.
     */
    fun onCurrentTicket(position: Int) {
        currentPosition = position
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These indices must match the order of the children in the status and button
         * ViewAnimators of the ticket layout.
         */
        private val childStatusLocked = 0
        private val childStatusScanned = 1
        private val childStatusQr = 2
        private val childStatusPast = 3
        private val childStatusSent = 4

        private val childButtonGone = 0
        private val childButtonShowQr = 1
        private val childButtonShowScanned = 2
        private val childButtonSend = 3
        private val childButtonSent = 4

        /**
         * Colors are resolved once per holder and reused on every bind.
         */
        private val backgroundColorScanned = ContextCompat.getColor(itemView.context, R.color.connect_ticket_scanned)
        private val backgroundColorSent = ContextCompat.getColor(itemView.context, R.color.connect_ticket_sent)
        private val backgroundColorOther = ContextCompat.getColor(itemView.context, R.color.connect_ticket_100)

        /**
         * A no-argument Handler uses the Looper of the creating thread. RecyclerView creates
         * holders on the main thread, so posted rebinds run there.
         */
        val handler = Handler()

        fun bind(ticket: Ticket, eventId: Long, barcodeDisplayStartTime: OffsetDateTime, isPast: Boolean, isCurrent: Boolean) {
            // Holders are recycled, so QR click handling and a pending unlock from an earlier bind
            // are cleared before any state is applied.
            handler.removeCallbacksAndMessages(null)
            itemView.qrView.isClickable = false
            itemView.qrView.setOnClickListener(null)

            // Branch order sets precedence: sent, then past, then locked, then scanned, then an
            // active unscanned ticket. A non-null receiver marks the ticket as sent.
            if (ticket.receiver != null) {
                itemView.cardView.setCardBackgroundColor(backgroundColorSent)
                itemView.ticketStatusViewAnimator.setDisplayedChildIfNeeded(childStatusSent)
                itemView.ticketButtonViewAnimator.setDisplayedChildIfNeeded(childButtonSent)
                // On a sent card, tapping the status opens the send screen for this ticket.
                itemView.ticketStatusSent.setOnClickListener {
                    it.findNavController().navigate(
                            R.id.sendTicketFragment,
                            SendTicketFragmentArgs(ticket.id).toBundle(),
                            slideNavOptions
                    )
                }
            } else if (isPast) {
                // Past tickets still show the scanned color if they were scanned, but they have no
                // button.
                itemView.cardView.setCardBackgroundColor(if (ticket.isScanned) backgroundColorScanned else backgroundColorOther)
                itemView.ticketStatusViewAnimator.setDisplayedChildIfNeeded(childStatusPast)
                itemView.ticketButtonViewAnimator.setDisplayedChildIfNeeded(childButtonGone)
            } else if (OffsetDateTime.now().isBefore(barcodeDisplayStartTime)) {
                itemView.cardView.setCardBackgroundColor(backgroundColorOther)
                itemView.ticketStatusViewAnimator.setDisplayedChildIfNeeded(childStatusLocked)
                showSendIcon()
                // Tapping the locked status opens the info screen with the locked-ticket texts.
                itemView.ticketStatusLocked.setOnClickListener {
                    it.findNavController().navigate(
                            R.id.infoFragment,
                            InfoFragmentArgs(
                                    it.context.getString(R.string.tickets_locked_top),
                                    it.context.getString(R.string.tickets_locked_title),
                                    it.context.getString(R.string.tickets_locked_text),
                            ).toBundle(),
                            slideNavOptions
                    )
                }

                // Schedule refresh of UI when startTime is reached (postAtTime uses the uptime clock)
                val unlockTime = SystemClock.uptimeMillis() + (barcodeDisplayStartTime.toEpochSecond() + 2) * 1000 - System.currentTimeMillis()
                Timber.d("Scheduling unlock of barcode at ${barcodeDisplayStartTime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)}");
                // Reruns bind with the same arguments. unlockTime is two seconds past the start
                // time, so the rerun finds that now is no longer before it and leaves the locked
                // branch. Example: uptime 10,000 ms, start at epoch 1,000 s and wall clock 999,000
                // ms give 10,000 + 1,002,000 − 999,000 = 13,000, so the rerun fires 3 s later.
                handler.postAtTime({ bind(ticket, eventId, barcodeDisplayStartTime, isPast, isCurrent) }, unlockTime)
            } else if (ticket.isScanned) {
                itemView.cardView.setCardBackgroundColor(backgroundColorScanned)

                // Only the entered scan status shows the scanned icon. Other scanned statuses
                // still show the QR code, on the scanned background.
                if (ticket.scanStatus == Ticket.SCAN_STATUS_ENTERED) {
                    showScannedIcon()
                } else {
                    showQr(ticket, eventId, backgroundColorScanned)
                }
            } else {
                itemView.cardView.setCardBackgroundColor(backgroundColorOther)
                showQr(ticket, eventId, backgroundColorOther)
                showSendIcon()
            }

            // Applies after every branch, so a non-current card hides its buttons whatever state
            // it is in.
            itemView.ticketButtonViewAnimator.visibility = if (isCurrent) View.VISIBLE else View.GONE

            // These two buttons switch between the scanned icon and the QR code. The QR switch
            // always uses the scanned color, since it is reached from the scanned view.
            itemView.ticketButtonShowScanned.setOnClickListener { showScannedIcon() }
            itemView.ticketButtonShowQr.setOnClickListener { showQr(ticket, eventId, backgroundColorScanned) }

            itemView.ticketButtonSend.setOnClickListener {
                it.findNavController().navigate(
                        R.id.sendTicketFragment,
                        SendTicketFragmentArgs(ticket.id).toBundle(),
                        slideNavOptions
                )
            }
            itemView.ticketButtonSent.setOnClickListener {
                it.findNavController().navigate(
                        R.id.sendTicketFragment,
                        SendTicketFragmentArgs(ticket.id).toBundle(),
                        slideNavOptions
                )
            }

            // Each row fills at most three value and caption pairs from its own field list.
            bindFields(
                    ticket.fieldsRow1,
                    listOf(
                            itemView.includedFields.findViewById<TextView>(R.id.row1Value1),
                            itemView.includedFields.findViewById<TextView>(R.id.row1Value2),
                            itemView.includedFields.findViewById<TextView>(R.id.row1Value3)
                    ),
                    listOf(
                            itemView.includedFields.findViewById<TextView>(R.id.row1Caption1),
                            itemView.includedFields.findViewById<TextView>(R.id.row1Caption2),
                            itemView.includedFields.findViewById<TextView>(R.id.row1Caption3)
                    )
            )

            bindFields(
                    ticket.fieldsRow2,
                    listOf(
                            itemView.includedFields.findViewById<TextView>(R.id.row2Value1),
                            itemView.includedFields.findViewById<TextView>(R.id.row2Value2),
                            itemView.includedFields.findViewById<TextView>(R.id.row2Value3)
                    ),
                    listOf(
                            itemView.includedFields.findViewById<TextView>(R.id.row2Caption1),
                            itemView.includedFields.findViewById<TextView>(R.id.row2Caption2),
                            itemView.includedFields.findViewById<TextView>(R.id.row2Caption3)
                    )
            )

            // The row 2 dividers follow its field count: one field shows neither divider, two show
            // value2Divider, and three show both.
            itemView.includedFields.findViewById<View>(R.id.value2Divider).visibility = if (ticket.fieldsRow2.size > 1) View.VISIBLE else View.GONE
            itemView.includedFields.findViewById<View>(R.id.value3Divider).visibility = if (ticket.fieldsRow2.size > 2) View.VISIBLE else View.GONE
        }

        private fun showSendIcon() {
            itemView.ticketButtonViewAnimator.setDisplayedChildIfNeeded(childButtonSend)
        }

        private fun showScannedIcon() {
            itemView.ticketStatusViewAnimator.setDisplayedChildIfNeeded(childStatusScanned)
            itemView.ticketButtonViewAnimator.setDisplayedChildIfNeeded(childButtonShowQr)
        }

        /**
         * The card color is passed so the QR view can match the card background.
         */
        private fun showQr(ticket: Ticket, eventId: Long, color: Int) {
            itemView.ticketStatusViewAnimator.setDisplayedChildIfNeeded(childStatusQr)
            itemView.qrView.setTicket(ticket, eventId, color)
            itemView.ticketButtonViewAnimator.setDisplayedChildIfNeeded(childButtonShowScanned)
        }
    }
}
