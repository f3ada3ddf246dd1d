/*
 * Wallet list entry holding a url, whose id is always its class's simple name.
 */
package com.melvobex.connect.wallet.item

internal class BrowseAllItem(
    val url: String
) : WalletItem() {
    override val id: String
        get() = BrowseAllItem::class.java.simpleName
}
