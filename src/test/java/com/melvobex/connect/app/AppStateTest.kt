/*
 * Exercises the app state holder through the real HTTP interceptor instead of setting states
 * directly. Each test builds a fresh MainThreadBus and AppState. The call helper routes a request
 * through ApiInterceptor into a stub interceptor that answers with a chosen status code. One test
 * checks that a 426 answer moves the state to update-required and that later login changes do not
 * move it back. The other checks that only a 401 answer, not a 200 one, posts a logout request on
 * the shared bus.
 */
package com.melvobex.connect.app

import com.melvobex.connect.api.ApiInterceptor
import com.melvobex.connect.cache.PreferencesDiskCache
import com.melvobex.connect.error.crash.TimberCrashReporter
import com.melvobex.connect.security.DeviceIdProvider
import com.melvobex.connect.security.SecureStore
import com.melvobex.connect.security.Signature
import com.melvobex.connect.user.UserManager
import com.melvobex.connect.util.DeviceDetails
import com.melvobex.connect.util.RetrofitUtils
import com.melvobex.connect.util.otto.MainThreadBus
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.otto.Subscribe
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.Clock

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppStateTest {
    private val bus = MainThreadBus()
    /**
     * AppState is built on the same bus the logout test subscribes to, so events the interceptor
     * posts through it reach that subscriber.
     */
    private val appState = AppState(bus)
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * Counted by the bus subscriber; a field rather than a local because the anonymous subscriber
     * object increments it.
     */
    private var logoutRequests = 0

    /** Calls through the app's ApiInterceptor to a server that answers with the given code. */
    private fun call(code: Int) {
        val signature = Signature(
            SecureStore(PreferencesDiskCache(RuntimeEnvironment.getApplication(), moshi, "state")),
            Clock.systemUTC(), object : DeviceIdProvider { override suspend fun getDeviceId() = "device" })
        val interceptor = ApiInterceptor(DeviceDetails(), signature, RetrofitUtils(moshi), appState,
            TimberCrashReporter(RetrofitUtils(moshi)))
        // Interceptors run in the order added, so the app's interceptor sees the stub's canned
        // response on its way back; the stub never proceeds the chain, so no socket is opened.
        val client = OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body("{}".toResponseBody()).build()
        }.build()
        // The response is closed at once; only the interceptor's side effects on the app state and
        // bus matter here.
        client.newCall(Request.Builder().url("http://localhost/connectapp/me").build()).execute().close()
    }

    @Test
    fun loginFollowsTheUserUntilAnUpdateIsRequired() {
        assertEquals(AppState.State.ONBOARDING_REQUIRED, appState.observeAppState().value)
        appState.setLoggedIn(true)
        assertTrue(appState.isLoggedIn())

        call(426)
        assertEquals(AppState.State.UPDATE_REQUIRED, appState.observeAppState().value)
        appState.setLoggedIn(false)
        appState.setLoggedIn(true)
        // Once an update is required, logging out and back in leaves the state at update-required,
        // and isLoggedIn reports false even right after setLoggedIn(true).
        assertEquals(AppState.State.UPDATE_REQUIRED, appState.observeAppState().value)
        assertFalse(appState.isLoggedIn())
    }

    @Test
    fun unauthorizedCallRequestsLogoutOnTheBus() {
        bus.register(object {
            @Subscribe fun onLogoutRequested(event: UserManager.LogoutRequestedEvent) { logoutRequests++ }
        })
        call(200)
        assertEquals(0, logoutRequests)
        call(401)
        assertEquals(1, logoutRequests)
    }
}
