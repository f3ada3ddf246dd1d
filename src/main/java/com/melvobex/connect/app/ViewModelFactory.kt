/*
 * Builds the app's view models by hand and hands each one the dependencies it needs. The
 * constructor has the application component fill the injected fields, so they are set before
 * `create` can run. `create` then matches the requested class against a fixed list and builds that
 * class from the shared fields. Any class not on the list ends in an `IllegalStateException`.
 */
package com.melvobex.connect.app

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melvobex.connect.api.ApiService
import com.melvobex.connect.cache.DiskCache
import com.melvobex.connect.device.DeviceRepo
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.error.crash.CrashReporter
import com.melvobex.connect.message.MessageListViewModel
import com.melvobex.connect.message.MessageRepo
import com.melvobex.connect.onboarding.model.OnboardingViewModel
import com.melvobex.connect.profile.AccountViewModel
import com.melvobex.connect.profile.ProfileViewModel
import com.melvobex.connect.profile.history.HistoryRepo
import com.melvobex.connect.profile.history.HistoryViewModel
import com.melvobex.connect.tracking.Tracker
import com.melvobex.connect.ui.MainViewModel
import com.melvobex.connect.user.UserManager
import com.melvobex.connect.util.Formatter
import com.melvobex.connect.wallet.SendTicketViewModel
import com.melvobex.connect.wallet.WalletDetailViewModel
import com.melvobex.connect.wallet.WalletRepo
import javax.inject.Inject

class ViewModelFactory(
    context: Context
) : ViewModelProvider.Factory {

    /**
     * Each field holds one instance for this factory, so view models built by the same factory get
     * the same objects; for example, `MessageListViewModel` and `MainViewModel` both receive this
     * `messageRepo`.
     */
    @Inject lateinit var apiService: ApiService
    @Inject lateinit var userManager: UserManager
    @Inject lateinit var walletRepo: WalletRepo
    @Inject lateinit var deviceRepo: DeviceRepo
    @Inject lateinit var diskCache: DiskCache
    @Inject lateinit var tracker: Tracker
    @Inject lateinit var formatter: Formatter
    @Inject lateinit var crashReporter: CrashReporter
    @Inject lateinit var errorHandler: ErrorHandler
    @Inject lateinit var historyRepo: HistoryRepo
    @Inject lateinit var messageRepo: MessageRepo

    /**
     * Runs before any call to `create`, so no `lateinit` field is read before the component has
     * set it.
     */
    init {
        ConnectApp.get(context).component().inject(this)
    }

    /**
     * The cast to `T` at the end of the `when` holds because each branch builds exactly the class
     * it compared against.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matching uses class equality, not `isAssignableFrom`, so a subclass of a listed view
        // model is not matched and falls to the `else` branch.
        return when {
            modelClass == OnboardingViewModel::class.java -> {
                OnboardingViewModel(apiService, userManager, walletRepo, diskCache, tracker, formatter, crashReporter)
            }
            modelClass == ProfileViewModel::class.java -> {
                ProfileViewModel(userManager, errorHandler)
            }
            modelClass == AccountViewModel::class.java -> {
                AccountViewModel(userManager)
            }
            modelClass == WalletDetailViewModel::class.java -> {
                WalletDetailViewModel(walletRepo, userManager, deviceRepo, historyRepo, errorHandler)
            }
            modelClass == HistoryViewModel::class.java -> {
                HistoryViewModel(historyRepo)
            }
            modelClass == SendTicketViewModel::class.java -> {
                SendTicketViewModel(walletRepo)
            }
            modelClass == MessageListViewModel::class.java -> {
                MessageListViewModel(messageRepo)
            }
            modelClass == MainViewModel::class.java -> {
                MainViewModel(messageRepo)
            }
            else -> throw IllegalStateException()
        } as T
    }
}
