package com.melvobex.connect.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments for the info screen, stored in a Bundle under the keys "toolbar", "title" and "text".
 */
data class InfoFragmentArgs(
  val toolbar: String?,
  val title: String,
  val text: String
) : NavArgs {
	fun toBundle(): Bundle {
		val result = Bundle()
		result.putString("toolbar", this.toolbar)
		result.putString("title", this.title)
		result.putString("text", this.text)
		return result
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): InfoFragmentArgs {
			bundle.classLoader = InfoFragmentArgs::class.java.classLoader
			// "toolbar" may hold null, but its key must still be present; a missing key throws
			// IllegalArgumentException.
			val __toolbar : String?
			if (bundle.containsKey("toolbar")) {
				__toolbar = bundle.getString("toolbar")
			} else {
				throw IllegalArgumentException("Required argument \"toolbar\" is missing and does not have an android:defaultValue")
			}
			// "title" and "text" need both a present key and a non-null value, or
			// IllegalArgumentException is thrown.
			val __title : String?
			if (bundle.containsKey("title")) {
				__title = bundle.getString("title")
				if (__title == null) {
					throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
			}
			val __text : String?
			if (bundle.containsKey("text")) {
				__text = bundle.getString("text")
				if (__text == null) {
					throw IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue")
			}
			return InfoFragmentArgs(
			    toolbar  = __toolbar,
			    title = __title,
			    text = __text
			)		}
	}
}
