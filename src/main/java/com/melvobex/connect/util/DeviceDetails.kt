/*
 * Snapshot of the device's build and OS version fields, read from android.os.Build when the object
 * is constructed.
 */
package com.melvobex.connect.util

import android.annotation.SuppressLint
import android.os.Build

class DeviceDetails @SuppressLint("NewApi") constructor  () {
	companion object {
		@Transient
		val UNKNOWN = "unknown"
	}

	val manufacturer = Build.MANUFACTURER
	val model = Build.MODEL
	val brand = Build.BRAND
	val device = Build.DEVICE
	val display = Build.DISPLAY
	val product = Build.PRODUCT

	@SuppressLint("HardwareIds")
	val serial = Build.SERIAL
	val codename = Build.VERSION.CODENAME
	val release = Build.VERSION.RELEASE
	val sdk = Build.VERSION.SDK_INT

	var baseOS: String
	var securityPatch: String

	/**
	 * BASE_OS and SECURITY_PATCH exist only from API 23, so older devices get the placeholder
	 * instead.
	 */
	init {
		if (sdk >= Build.VERSION_CODES.M) {
			baseOS = Build.VERSION.BASE_OS
			securityPatch = Build.VERSION.SECURITY_PATCH
		} else {
			baseOS = UNKNOWN
			securityPatch = UNKNOWN
		}
	}
}
