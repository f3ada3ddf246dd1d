/*
 * Checks that PreferencesDiskCache round-trips Moshi-serialized values under string keys in the
 * SharedPreferences file named by its last argument. It also checks that writing null removes one
 * key without touching others, and that clear empties the file. A stored string Moshi cannot parse
 * reads back as null instead of throwing.
 */
package com.melvobex.connect.cache

import com.melvobex.connect.api.model.Device
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreferencesDiskCacheTest {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val cache = PreferencesDiskCache(RuntimeEnvironment.getApplication(), moshi, "test")
    private val device = Device("AB12", "dev-1", "Pixel", 30)

    @Test
    fun writtenValuesReadBackUntilRemovedOrCleared() = runBlocking {
        cache.write("device", device, Device::class.java)
        cache.write("other", device.copy(id = "dev-2"), Device::class.java)
        assertEquals(device, cache.read("device", Device::class.java))

        // Writing null acts as removal of this key only; the other key is checked next to show it
        // survived.
        cache.write("device", null, Device::class.java)
        assertNull(cache.read("device", Device::class.java))
        assertEquals("dev-2", cache.read("other", Device::class.java)?.id)

        cache.clear()
        assertNull(cache.read("other", Device::class.java))
    }

    @Test
    fun unreadableJsonReadsAsNull() = runBlocking {
        // Writes straight into the same "test" preferences file the cache uses, bypassing its
        // serializer; commit makes the write synchronous before the read.
        RuntimeEnvironment.getApplication().getSharedPreferences("test", 0).edit()
            .putString("device", "{not json").commit()
        assertNull(cache.read("device", Device::class.java))
    }
}
