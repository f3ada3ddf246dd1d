/*
 * Checks how Formatter picks the country for phone numbers and formats a local number to E.164.
 * With only the default locale set to Belgian Dutch, the country comes from the locale; a network
 * country reported by the shadowed TelephonyManager wins over it. The locale is changed for the
 * whole process, so restoreLocale puts back the one captured when the test was built.
 */
package com.melvobex.connect.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FormatterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun phoneIsFormattedToE164ForTheLocaleCountryWithoutNetwork() {
        Locale.setDefault(Locale("nl", "BE"))
        val formatter = Formatter(context)
        assertEquals("BE", formatter.phoneCountry)
        // The trunk 0 is dropped and Belgium's calling code 32 added: 0470 12 34 56 becomes
        // +32470123456.
        assertEquals("+32470123456", formatter.formatPhoneToE164("0470 12 34 56"))
    }

    @Test
    fun networkCountryWinsOverTheLocale() {
        Locale.setDefault(Locale("nl", "BE"))
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The network code is given lower-case, yet phoneCountry must report it as NL.
        shadowOf(telephony).setNetworkCountryIso("nl")
        val formatter = Formatter(context)
        assertEquals("NL", formatter.phoneCountry)
        // For NL, 06 12345678 loses its 0 and gains 31: +31612345678.
        assertEquals("+31612345678", formatter.formatPhoneToE164("06 12345678"))
    }
}
