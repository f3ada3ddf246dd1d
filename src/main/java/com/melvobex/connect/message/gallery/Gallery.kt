/*
 * Parcelable holder for a list of image URI strings, empty by default.
 */
package com.melvobex.connect.message.gallery

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Gallery(
    val images: List<String> = emptyList()
) : Parcelable
