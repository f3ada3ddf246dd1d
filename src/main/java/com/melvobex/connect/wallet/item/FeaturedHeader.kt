/*
 * Singleton wallet entry for the featured section's header, identified by its class's simple name.
 */
package com.melvobex.connect.wallet.item

internal object FeaturedHeader : WalletItem() {
    override val id: String
        get() = FeaturedHeader::class.java.simpleName
}
