package com.melvobex.connect.app

import com.melvobex.connect.user.UserManager
import com.squareup.otto.Bus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's top-level state, which MainActivity follows. A required update (HTTP 426) stays until
 * the app restarts.
 */
class AppState(private val bus: Bus) {

    enum class State {
        UPDATE_REQUIRED,
        ONBOARDING_REQUIRED,
        LOGGED_IN
    }

    private val state = MutableStateFlow(State.ONBOARDING_REQUIRED)

    fun observeAppState(): StateFlow<State> = state

    fun isLoggedIn() = state.value == State.LOGGED_IN

    fun setLoggedIn(loggedIn: Boolean) {
        synchronized(state) {
            if (state.value != State.UPDATE_REQUIRED) {
                state.value = if (loggedIn) State.LOGGED_IN else State.ONBOARDING_REQUIRED
            }
        }
    }

    fun setUpgradeRequired() {
        synchronized(state) {
            state.value = State.UPDATE_REQUIRED
        }
    }

    /**
     * Called on HTTP 401: UserManager logs out when it receives the request.
     */
    fun logout() {
        bus.post(UserManager.LogoutRequestedEvent())
    }
}
