/*
 * Singleton wallet entry for an empty event list, identified by its class's simple name.
 */
package com.melvobex.connect.wallet.item

internal object EmptyEventsItem : WalletItem() {
    override val id: String
        get() = EmptyEventsItem::class.java.simpleName
}
