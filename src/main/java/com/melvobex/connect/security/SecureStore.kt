/*
 * Reads and writes a single Credentials entry in the disk cache under one fixed key.
 */
package com.melvobex.connect.security

import com.melvobex.connect.cache.DiskCache

/**
 * Keeps the signature's credentials across restarts, in the disk cache.
 */
class SecureStore(private val diskCache: DiskCache) {

    data class Credentials(val userId: Long, val token: String)

    fun writeCredentials(credentials: Credentials?) {
        /**
         * Writing null is how Signature.clear removes the stored credentials.
         */
        diskCache.write(KEY_CREDENTIALS, credentials, Credentials::class.java)
    }

    suspend fun readCredentials(): Credentials? = diskCache.read(KEY_CREDENTIALS, Credentials::class.java)

    companion object {
        private const val KEY_CREDENTIALS = "KEY_CREDENTIALS"
    }
}
