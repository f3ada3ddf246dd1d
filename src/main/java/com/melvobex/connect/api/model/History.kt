/*
 * Wraps a list of wallet events, empty unless one is given.
 */
package com.melvobex.connect.api.model

data class History(
    val history: List<WalletEvent> = listOf()
)
