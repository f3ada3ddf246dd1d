/*
 * Checks that toPx multiplies dp by the screen's density factor under the tvdpi qualifier: 10 dp
 * gives 13.3 pixels, expected as 13.
 */
package com.melvobex.connect.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ViewExtTest {

    @Test
    @Config(qualifiers = "tvdpi")
    fun dpScaleByTheWholeDensityFactor() {
        // 213 dpi: a factor of 1.33
        assertEquals(13, 10.toPx())
    }
}
