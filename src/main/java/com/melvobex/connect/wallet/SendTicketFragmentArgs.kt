/*
 * Holds the one required argument, ticketId, for the send-ticket screen, and converts it to and
 * from a Bundle under the key "ticketId". A missing key makes fromBundle throw.
 */
package com.melvobex.connect.wallet

import android.os.Bundle
import androidx.navigation.NavArgs

data class SendTicketFragmentArgs(
    val ticketId: Long
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("ticketId", this.ticketId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SendTicketFragmentArgs {
            bundle.classLoader = SendTicketFragmentArgs::class.java.classLoader
            val __ticketId : Long
            // getLong would return 0 for an absent key, so containsKey is what tells a missing
            // argument apart from the id 0.
            if (bundle.containsKey("ticketId")) {
                __ticketId = bundle.getLong("ticketId")
            } else {
                throw IllegalArgumentException("Required argument \"ticketId\" is missing and does not have an android:defaultValue")
            }
            return SendTicketFragmentArgs(__ticketId)
        }
    }
}
