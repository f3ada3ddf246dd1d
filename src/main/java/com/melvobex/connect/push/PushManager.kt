/*
 * Holds the push token and an enabled flag in two state flows and registers the device with the
 * server whenever both allow it. The token comes from the provider once at construction and later
 * from bus events, and register starts the collecting coroutine.
 */
package com.melvobex.connect.push

import android.annotation.SuppressLint
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.melvobex.connect.api.ApiService
import com.melvobex.connect.api.model.RegisterDeviceRequest
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.push.event.TokenChangedEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

class PushManager @SuppressLint("CheckResult") constructor(
    private val apiService: ApiService,
    bus: Bus,
    tokenProvider: TokenProvider,
    val errorHandler: ErrorHandler
) {

    /**
     * An empty token blocks registration, and assigning an equal value emits nothing, so a
     * repeated token causes no second call.
     */
    private val tokenFlow = MutableStateFlow("")
    private val pushEnabledFlow = MutableStateFlow(true)

    init {
        // Bus registration lets onTokenChanged receive posted TokenChangedEvent values.
        bus.register(this)

        GlobalScope.launch {
            try {
                val token = tokenProvider.getToken()
                tokenFlow.value = token
            } catch (e: Exception) {
                errorHandler.logError(e)
            }
        }
    }

    fun register() {
        GlobalScope.launch {
            try {
                val isSupported = true
                Timber.d("Support for push messages = %b", isSupported)

                // Registers the device whenever push is enabled and a token is known
                combine(
                    tokenFlow,
                    pushEnabledFlow
                ) { token, pushEnabled ->
                    State(token, pushEnabled)
                }
                    .onEach { Timber.d("Push state = $it") }
                    .filter { it.isEnabled }
                    .filter { it.token.isNotEmpty() }
                    .collect {
                        // Runs for each new state passing both filters, so token "a" then "b"
                        // registers twice.
                        apiService.registerDevice(RegisterDeviceRequest(it.token))
                    }
            } catch (e: Exception) {
                errorHandler.logError(e)
            }
        }
    }

    @Subscribe
    fun onTokenChanged(event: TokenChangedEvent) {
        tokenFlow.value = event.token
    }

    suspend fun unregister() {
        apiService.unregisterDevice()
    }

    private data class State(val token: String, val isEnabled: Boolean)
}
