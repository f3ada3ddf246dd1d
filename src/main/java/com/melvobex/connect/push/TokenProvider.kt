/*
 * Supplies the push token that PushManager reads once at construction.
 */
package com.melvobex.connect.push

interface TokenProvider {

    @Throws(Exception::class)
    fun getToken(): String
}
