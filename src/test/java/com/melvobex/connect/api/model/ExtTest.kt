package com.melvobex.connect.api.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The image bucket that the wallet's rows and detail load for their width. */
class ExtTest {
    private val images = mapOf(320 to "small", 640 to "large")

    @Test
    fun smallestBucketCoveringTheWidthElseTheLargest() {
        assertEquals(listOf("small", "small", "large", "large"), listOf(100, 320, 321, 1080).map { images.getUrl(it) })
        assertNull(emptyMap<Int, String>().getUrl(320))
    }
}
