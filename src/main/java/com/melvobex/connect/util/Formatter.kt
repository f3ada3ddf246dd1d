/*
 * Formats phone numbers to E.164, taking the country from the telephony network and falling back
 * to the default locale's country.
 */
package com.melvobex.connect.util

import android.content.Context
import android.graphics.Typeface
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.text.style.StyleSpan

import androidx.core.content.getSystemService

import java.util.Locale

open class Formatter(private val context: Context) {

	companion object {
		val SPAN_BOLD = StyleSpan(Typeface.BOLD)
	}

	open fun formatPhoneToE164(phone: String) =
		PhoneNumberUtils.formatNumberToE164(phone, phoneCountry)

	/**
	 * Recomputed on each read; a missing TelephonyManager or empty network ISO both fall back to
	 * the locale.
	 */
	val phoneCountry: String
		get() = (context.getSystemService<TelephonyManager>())?.let {
			if (!TextUtils.isEmpty(it.networkCountryIso)) {
				// Locale.US keeps the uppercasing independent of the device locale.
				it.networkCountryIso.toUpperCase(Locale.US)

			} else null
		} ?: Locale.getDefault().country
}
