package com.melvobex.connect.api

import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.melvobex.connect.JobTest
import com.melvobex.connect.R
import com.melvobex.connect.api.model.Wallet
import com.melvobex.connect.push.firebase.FcmMessagingService
import com.melvobex.connect.wallet.KEY_WALLET
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric

/** Job 17: signed calls are accepted by the backend; once it refuses them (401) the app logs out. */
class SignedCallsTest : JobTest() {

    @Test
    fun aRefusedSignatureLogsOutToTheIntroWithTheDataCleared() {
        keptSession()
        launch()
        // the backend answers /me calls only when they carry the device's signature
        settle { screen == R.id.walletListFragment && activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 3 }

        server.reset() // the backend forgets the device and its token
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf(FcmMessagingService.KEY_SYNC_TICKETS to "1")))
        settleOn(R.id.onboardingIntroFragment)

        assertFalse(app.userManager.isLoggedIn())
        runBlocking {
            assertNull(service.diskCache.read(KEY_WALLET, Wallet::class.java))
            assertEquals(emptyList<Any>(), service.walletRepo.observeWallet().first().future)
        }
    }
}
