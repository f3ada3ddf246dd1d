/*
 * Holds the current Device in a StateFlow that is seeded from the disk cache at construction and
 * updated from the server or by callers. Each set goes to both the flow and the disk cache, while
 * a logout event on the bus clears only the in-memory value.
 */
package com.melvobex.connect.device

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.melvobex.connect.api.ApiService
import com.melvobex.connect.api.model.Device
import com.melvobex.connect.cache.DiskCache
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.user.UserManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking

const val KEY_DEVICE = "KEY_DEVICE"

class DeviceRepo(
    val diskCache: DiskCache,
    val apiService: ApiService,
    val errorHandler: ErrorHandler,
    val bus: Bus
) {
    private val cache = MutableStateFlow<Device?>(null)

    init {
        // Blocks the constructing thread until the cached device is read; a missing or unreadable
        // entry leaves the flow null.
        runBlocking {
            diskCache.read(KEY_DEVICE, Device::class.java)?.let {
                cache.value = it
            }
        }
        bus.register(this)
    }

    @Subscribe
    fun onLoggedOut(event: UserManager.LoggedOutEvent) {
        runBlocking {
            cache.value = null
        }
    }

    fun observeDevice(): StateFlow<Device?> {
        return cache
    }

    fun setDevice(device: Device) {
        cache.value = device
        diskCache.write(KEY_DEVICE, device, Device::class.java)
    }

    suspend fun refreshFromServer() {
        val device = apiService.getDevice()
        setDevice(device)
    }
}
