/*
 * Picks the URL at the smallest key no less than width, else at the largest key, e.g. keys 100 and
 * 300 give 300 for width 200 or 400.
 */
package com.melvobex.connect.api.model

@Suppress("ktlint:standard:filename")
fun Map<Int, String>.getUrl(width: Int): String?
    = keys.filter { it >= width }.minOrNull()?.let { get(it) } ?: keys.maxOrNull()?.let{ get(it) }
