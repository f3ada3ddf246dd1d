/*
 * Pairs a choice key with its caption; Moshi generates its JSON adapter.
 */
package com.melvobex.connect.api.model.message

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Choice(
        val key: String,
        val caption: String
)
