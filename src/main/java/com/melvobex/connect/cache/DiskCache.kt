/*
 * Contract for storing typed values under string keys and clearing them all.
 */
package com.melvobex.connect.cache

interface DiskCache {
    fun <T : Any> write(key: String, thing: T?, classOfT: Class<T>)

    suspend fun <T> read(key: String, classOfT: Class<T>): T?

    suspend fun clear()
}
