/*
 * Serves the profile screen's user state by forwarding to UserManager, and refreshes the user once
 * when the view model is created.
 */
package com.melvobex.connect.profile

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvobex.connect.api.model.User
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.user.UserManager
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val userManager: UserManager,
    private val errorHandler: ErrorHandler
) : ViewModel() {

    init {
        viewModelScope.launch {
            try {
                // A failed refresh is only logged, so creation never throws and observers still
                // get whatever observeUser emits.
                userManager.refreshUser()
            } catch (ex: Exception) {
                errorHandler.logError(ex)
            }
        }
    }

    fun observeUser(): StateFlow<User> = userManager.observeUser()

    suspend fun setPicture(uri: Uri) {
        userManager.setPicture(uri)
    }
}
