/*
 * Persists values as JSON strings in a private SharedPreferences file, using a Moshi adapter built
 * on each call for the given class. Writing null removes the key, and reads turn a missing key or
 * any parse or adapter failure into null.
 */
package com.melvobex.connect.cache

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Moshi

class PreferencesDiskCache(
    context: Context,
    private val moshi: Moshi,
    prefsName: String
) : DiskCache {
    private val prefs : SharedPreferences
            = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    override suspend fun clear() {
        prefs.edit().clear().apply()
    }

    override fun <T : Any> write(key: String, thing: T?, classOfT: Class<T>) {
        if (thing == null) {
            prefs.edit().remove(key).apply()
        } else {
            val adapter = moshi.adapter(classOfT)
            prefs.edit()
                .putString(key, adapter.toJson(thing))
                .apply()
        }
    }

    override suspend fun <T> read(key: String, classOfT: Class<T>): T? {
        try {
            val adapter = moshi.adapter(classOfT)
            val json = prefs.getString(key, null)
            if (json != null) {
                return adapter.fromJson(json)
            }
            return null
        } catch (e: Exception) {
            return null
        }
    }
}
