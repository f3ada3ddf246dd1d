/*
 * Converts the single required event id between a navigation Bundle and a typed value; toBundle
 * and fromBundle use the same key, so a round trip gives back an equal object.
 */
package com.melvobex.connect.wallet

import android.os.Bundle
import androidx.navigation.NavArgs

data class TicketInfoFragmentArgs(
  val eventId: Long
) : NavArgs {
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putLong("eventId", this.eventId)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TicketInfoFragmentArgs {
      bundle.classLoader = TicketInfoFragmentArgs::class.java.classLoader
      val __eventId : Long
      // Checked explicitly because getLong returns 0 for an absent key, which could not be told
      // apart from a real id of 0.
      if (bundle.containsKey("eventId")) {
        __eventId = bundle.getLong("eventId")
      } else {
        throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
      }
      return TicketInfoFragmentArgs(__eventId)
    }
  }
}
