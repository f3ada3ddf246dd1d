/*
 * Backs the wallet detail screen with device, user and wallet event data from several
 * repositories. Device state is observed directly and can be refreshed in the background, with
 * failures logged instead of thrown. The event stream comes from either history or wallet.
 */
package com.melvobex.connect.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melvobex.connect.api.model.WalletEvent
import com.melvobex.connect.device.DeviceRepo
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.profile.history.HistoryRepo
import com.melvobex.connect.user.UserManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import timber.log.Timber

class WalletDetailViewModel(
    private val walletRepo: WalletRepo,
    private val userManager: UserManager,
    private val deviceRepo: DeviceRepo,
    private val historyRepo: HistoryRepo,
    private val errorHandler: ErrorHandler
) : ViewModel() {
    fun observeDevice() = deviceRepo.observeDevice()
    fun refreshDeviceFromServer() {
        viewModelScope.launch {
            try {
                deviceRepo.refreshFromServer()
            } catch (e: Exception) {
                // Exceptions from the refresh go to the error handler instead of escaping the
                // launched coroutine.
                errorHandler.logError(e)
            }
        }
    }

    /**
     * Takes a one-off snapshot of the current device and gives null when no device value is
     * present.
     */
    fun getDeviceCode() = deviceRepo.observeDevice().value?.code

    fun getUserLabel() = userManager.observeUser().value.label
    fun observeWalletEvent(eventId: Long): Flow<WalletEvent> {
        // Events already in the history cache are served from there instead of the wallet
        val isCachedInHistory = historyRepo.isEventCached(eventId)
        // The source is picked once per call, so a later change in the cache does not switch the
        // returned flow.
        val flow = if(isCachedInHistory) {
            historyRepo.observeEvent(eventId)
        } else {
            walletRepo.observeEvent(eventId)
        }

        return flow.onEach {
            Timber.d(it.toString())
        }
    }
}
