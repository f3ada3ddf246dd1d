/*
 * Wraps a WalletEvent as a wallet entry whose id is the class name, a dash and the event id, for
 * example "WalletEventWrapper-42".
 */
package com.melvobex.connect.wallet.item

import com.melvobex.connect.api.model.WalletEvent

internal class WalletEventWrapper(
    val walletEvent: WalletEvent
) : WalletItem() {

    override val id: String
        get() = WalletEventWrapper::class.java.simpleName + "-" + walletEvent.event.id

}
