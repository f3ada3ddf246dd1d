/*
 * Keeps the signed-in user in a state flow, seeded at construction from a disk cache and then
 * refreshed from the API in the background. Sign-in verifies the device and then posts a sign-in
 * request. Authenticate stores the signature, device and user without any login side effects.
 * Persisting the user, push registration, app state changes and bus events happen only inside
 * setUser, which completeOnboarding and logout route through. Other components can ask for a
 * logout by posting a LogoutRequestedEvent on the bus.
 */
package com.melvobex.connect.user

import android.annotation.SuppressLint
import android.net.Uri
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.melvobex.connect.api.ApiService
import com.melvobex.connect.api.model.AuthenticationRequest
import com.melvobex.connect.api.model.AuthenticationResponse
import com.melvobex.connect.api.model.SigninRequest
import com.melvobex.connect.api.model.SigninResponse
import com.melvobex.connect.api.model.User
import com.melvobex.connect.app.AppState
import com.melvobex.connect.cache.DiskCache
import com.melvobex.connect.device.DeviceNameProvider
import com.melvobex.connect.device.DeviceRepo
import com.melvobex.connect.device.verification.DeviceVerifier
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.error.crash.CrashReporter
import com.melvobex.connect.push.PushManager
import com.melvobex.connect.security.DeviceIdProvider
import com.melvobex.connect.security.Signature
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class UserManager @SuppressLint("CheckResult") constructor(
    private val bus: Bus,
    private val diskCache: DiskCache,
    private val apiService: ApiService,
    private val signature: Signature,
    private val pushManager: PushManager,
    private val deviceIdProvider: DeviceIdProvider,
    private val deviceRepo: DeviceRepo,
    private val deviceNameProvider: DeviceNameProvider,
    private val deviceVerifier: DeviceVerifier,
    private val appState: AppState,
    private val crashReporter: CrashReporter,
    internal val errorHandler: ErrorHandler,
) {

    class LoggedInEvent(val user: User)
    class LoggedOutEvent
    class LogoutRequestedEvent

    companion object {
        private const val PREF_USER = "PREF_USER"

        /**
         * Login state is judged by equality with this default User, so any user equal to it counts
         * as logged out.
         */
        private val LOGGED_OUT_USER = User()
    }

    private val user = MutableStateFlow(LOGGED_OUT_USER)

    init {
        // Blocks the constructor until the cache read finishes, so the cached user is already in
        // the flow when construction returns. That user enters through setUser from the logged-out
        // state, so the full login side effects run.
        runBlocking {
            diskCache.read(PREF_USER, User::class.java)?.let {
                setUser(it)

                // The refresh runs in the background, and its failures are only logged, so a stale
                // cached user stays in place.
                GlobalScope.launch {
                    try {
                        refreshUser()
                    } catch (exception: Exception) {
                        errorHandler.logError(exception)
                    }
                }
            }
        }

        bus.register(this)
    }

    @Subscribe
    fun onLogoutRequestedEvent(event: LogoutRequestedEvent) {
        // The subscriber is not a suspend function, so the suspending logout runs in a coroutine.
        GlobalScope.launch {
            try {
                logout()
            } catch (exception: Exception) {
                // Logout errors are ignored
            }
        }
    }

    fun isLoggedIn(): Boolean {
        return user.value != LOGGED_OUT_USER
    }

    suspend fun signin(email: String, resetPhone: Boolean): SigninResponse {
        val deviceId = deviceIdProvider.getDeviceId()
        // The verification result is sent with the request as its attestation field.
        val deviceVerification = deviceVerifier.verifyDevice(email, deviceId)

        Timber.d("Device verified. Continue signin...")

        val request = SigninRequest(
            email = email,
            deviceId = deviceId,
            deviceName = deviceNameProvider.getDeviceName(),
            resetPhone = resetPhone,
            safetynetAttestation = deviceVerification
        )

        return apiService.signin(request)
    }

    /**
     * After this the user is no longer the default, so isLoggedIn is already true. The login side
     * effects wait until completeOnboarding, and cancelOnboarding drops the user without them.
     */
    suspend fun authenticate(authToken: String, pincode: String): AuthenticationResponse {
        val request = AuthenticationRequest(authToken, pincode)
        val response = apiService.authenticate(request)

        // Set signature immediately
        signature.set(response.user.id, response.token)

        // Write responses immediately
        deviceRepo.setDevice(response.device)

        // Set user directly, without the login side effects of setUser
        user.value = response.user

        return response
    }

    fun cancelOnboarding() {
        user.value = LOGGED_OUT_USER
    }

    fun completeOnboarding() {
        signature.save()

        val signedInUser = user.value
        // Resetting to the default first makes setUser see a logged-out state and take the login
        // branch. Passing the same user while logged in would only re-save it.
        user.value = LOGGED_OUT_USER

        setUser(signedInUser)
    }

    suspend fun logout() {
        // The finally block clears the logged-in state even if push unregistration throws; the
        // exception still reaches the caller.
        try {
            if (isLoggedIn()) {
                // Unregister this device from push notifications
                pushManager.unregister()
            }
        } finally {
            // Handle all logged-in state cleanup here
            setUser(null)
        }
    }

    fun observeUser(): StateFlow<User> {
        return user
    }

    fun setUser(user: User?) {
        // This is read before any assignment, so the branch depends on the state before this call.
        val loggedIn = this.user.value != LOGGED_OUT_USER

        if (user != null && !loggedIn) {
            this.user.value = user

            Timber.i("Logging in as user %s", user.id)
            diskCache.write(PREF_USER, user, User::class.java)
            pushManager.register()            // Register this device for push notifications

            appState.setLoggedIn(true)

            crashReporter.onLoggedIn(user)
            bus.post(LoggedInEvent(user))
        } else if (user == null && loggedIn) {
            this.user.value = LOGGED_OUT_USER

            // The cleanup finishes before setUser returns. The flow is set to the default first,
            // so observers see the logout before the cache and signature are cleared.
            runBlocking {
                Timber.i("Logging out")

                signature.clear()
                diskCache.clear()

                appState.setLoggedIn(false)

                crashReporter.onLoggedOut()
                bus.post(LoggedOutEvent())
            }
        } else {
            // This branch covers a new user while already logged in, such as after refreshUser or
            // updateUser, which only replaces and saves the user. It also covers null while
            // already logged out, which keeps the default user.
            this.user.value = user ?: LOGGED_OUT_USER
            diskCache.write(PREF_USER, user, User::class.java)
        }
    }

    suspend fun refreshUser() {
        val user = apiService.getUser()

        setUser(user)
    }

    suspend fun updateUser(user: User): User {
        // The server's returned user, not the argument, is stored and returned.
        val updatedUser = apiService.updateUser(user)

        setUser(updatedUser)

        return updatedUser
    }

    suspend fun setPicture(uri: Uri) {
        val user = user.value.copy()
        // Changes the avatar on a copy of the current user before the server update, which then
        // stores the returned user.
        user.avatar = uri.toString()

        updateUser(user)
    }
}
