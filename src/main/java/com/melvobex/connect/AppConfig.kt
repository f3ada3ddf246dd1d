/*
 * Chooses the app language from the device locale, falling back to en.
 */
package com.melvobex.connect

import java.util.Locale

object AppConfig {
    val language = Language.valueOf(listOf("en", "nl", "fr").firstOrNull { it == Locale.getDefault().language } ?: "en")
}
