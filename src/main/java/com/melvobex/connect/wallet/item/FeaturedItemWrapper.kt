/*
 * Wraps a FeaturedItem as a wallet entry whose id combines the class name with the title, so
 * featured items with equal titles get equal ids.
 */
package com.melvobex.connect.wallet.item

import com.melvobex.connect.api.model.FeaturedItem

internal class FeaturedItemWrapper(
    val featuredItem: FeaturedItem
) : WalletItem() {
    override val id: String
        get() = FeaturedItemWrapper::class.java.simpleName + "-" + featuredItem.title

}
