/*
 * Carries the wallet detail screen's arguments through a Bundle. toBundle writes an event id and a
 * flag under fixed string keys, and fromBundle reads them back under the same keys, so the two
 * must stay in step. The event id is required; the flag falls back to false.
 */
package com.melvobex.connect.wallet

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.navigation.NavArgs

data class WalletDetailFragmentArgs(
    val eventId: Long,
    val ignoreSharedElementTransition: Boolean = false
) : NavArgs {
    @SuppressLint("RestrictedApi")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("eventId", this.eventId)
        result.putBoolean("ignoreSharedElementTransition",
                this.ignoreSharedElementTransition)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WalletDetailFragmentArgs {
            bundle.setClassLoader(WalletDetailFragmentArgs::class.java.classLoader)
            val __eventId : Long
            if (bundle.containsKey("eventId")) {
                __eventId = bundle.getLong("eventId")
            } else {
                // A missing eventId throws instead of defaulting, because getLong would otherwise
                // quietly return 0.
                throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
            }
            val __ignoreSharedElementTransition : Boolean
            if (bundle.containsKey("ignoreSharedElementTransition")) {
                __ignoreSharedElementTransition = bundle.getBoolean("ignoreSharedElementTransition")
            } else {
                // This matches the constructor default, so a bundle without the key yields the
                // same args as leaving the parameter out.
                __ignoreSharedElementTransition = false
            }
            return WalletDetailFragmentArgs(__eventId,
                    __ignoreSharedElementTransition)
        }
    }
}
