/*
 * Wallet payload whose lists default to empty and whose browse URL defaults to null when not
 * supplied.
 */
package com.melvobex.connect.api.model

import com.squareup.moshi.Json

data class Wallet(
    val future: List<WalletEvent> = listOf(),
    @Json(name = "featureditems") val featuredItems: List<FeaturedItem> = listOf(),
    @Json(name = "browsealleventsurl") val browseAllEventsUrl: String? = null
)
