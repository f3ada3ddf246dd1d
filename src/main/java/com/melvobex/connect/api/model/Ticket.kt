/*
 * Models a ticket as Moshi decodes it, with send and scan states held as plain ints that IntDef
 * annotations constrain. Its fields are mutable vars, and DIFF_CALLBACK lets a RecyclerView list
 * adapter compare old and new ticket lists.
 */
package com.melvobex.connect.api.model

import androidx.annotation.IntDef
import androidx.recyclerview.widget.DiffUtil
import com.squareup.moshi.Json

data class Ticket(var id: Long = 0,
                  var barcode: String = "",
                  @Json(name = "orderid") var orderId: Long = 0,
                  @Json(name = "sendstatus") var sendStatus: Int = SEND_STATUS_NONE,
                  @Json(name = "user") var sender: TicketUser? = null,
                  var receiver: TicketUser? = null,
                  @Json(name = "fieldsrow1") var fieldsRow1: MutableList<TicketField> = mutableListOf(),
                  @Json(name = "fieldsrow2") var fieldsRow2: MutableList<TicketField> = mutableListOf(),
                  @Json(name = "fieldsextra") var fieldsExtra: MutableList<TicketField> = mutableListOf(),
                  @Json(name = "securecode") var secureCode: Boolean = false,
                  @Json(name = "accesscontrolstatus") var scanStatus: Int = SCAN_STATUS_NOT_SCANNED) {
    
    /**
     * True for any nonzero scanStatus, so both SCAN_STATUS_ENTERED (1) and SCAN_STATUS_EXITED (2)
     * count as scanned, while 0 does not.
     */
    val isScanned get() = scanStatus != SCAN_STATUS_NOT_SCANNED
    
    companion object {
        const val SEND_STATUS_NONE = 0
        const val SEND_STATUS_PENDING = 36001
        const val SEND_STATUS_SENT = 36002
        const val SCAN_STATUS_NOT_SCANNED = 0
        const val SCAN_STATUS_ENTERED = 1
        const val SCAN_STATUS_EXITED = 2
        
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Ticket>() {
            // Rows match by id alone, so a ticket whose barcode or status changes is still treated
            // as the same item.
            override fun areItemsTheSame(oldItem: Ticket, newItem: Ticket) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Ticket, newItem: Ticket) = false
        }
        
        /**
         * SOURCE retention means these annotations serve only build-time lint checks on int values
         * and are not kept at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(SEND_STATUS_NONE, SEND_STATUS_PENDING, SEND_STATUS_SENT)
        annotation class SendStatus
        
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(SCAN_STATUS_NOT_SCANNED, SCAN_STATUS_ENTERED, SCAN_STATUS_EXITED)
        annotation class ScanStatus
    }
}
