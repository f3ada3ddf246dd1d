/*
 * Keeps an editable copy of the current user's first, middle and last names in a state flow, and
 * each setter replaces one trimmed field. Edits stay local until updateUser writes them back
 * through the user manager.
 */
package com.melvobex.connect.profile

import androidx.lifecycle.ViewModel
import com.melvobex.connect.user.UserManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AccountViewModel(
    private val userManager: UserManager
) : ViewModel() {

    /**
     * Fields start from the current user's names; with no user loaded they are all null.
     */
    private val modelState = userManager.observeUser().value.let { user ->
        MutableStateFlow(AccountModel(
                user.firstName,
                user.middleName,
                user.lastName
        ))
    }

    fun observeModel(): StateFlow<AccountModel> = modelState

    fun setFirstName(value: String) {
        // The trim drops leading and trailing characters at or below the space code, so "  Ann\t"
        // becomes "Ann"; copy keeps the other two names.
        modelState.value = modelState.value.copy(
                firstName = value.trim { it <= ' ' }
        )
    }

    fun setMiddleName(value: String) {
        modelState.value = modelState.value.copy(
                middleName = value.trim { it <= ' ' }
        )
    }

    fun setLastName(value: String) {
        modelState.value = modelState.value.copy(
                lastName = value.trim { it <= ' ' }
        )
    }

    suspend fun updateUser() {
        // The stored user is read again at save time, so its fields other than the three names
        // come from the manager, not from this model.
        val user = userManager.observeUser().value
        userManager.updateUser(user.copy(
                firstName = modelState.value.firstName,
                lastName = modelState.value.lastName,
                middleName = modelState.value.middleName
        ))
    }

    fun isMiddleNameUsed() = userManager.observeUser().value.isMiddleNameUsed()
}
