package com.melvobex.connect.api.model

/**
 * Where an event takes place. query is the search text handed to a maps app.
 */
data class Location(
    val name: String? = null,
    val address: String? = null,
    val info: String? = null,
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val query: String? = null
)
