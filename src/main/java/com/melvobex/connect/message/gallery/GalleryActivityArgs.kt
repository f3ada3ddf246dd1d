/*
 * Carries the one required Gallery argument of the gallery screen in and out of an Android Bundle
 * under the key "gallery". toBundle writes the value and fromBundle reads it back, so both sides
 * must agree on that key and on the same Parcelable-or-Serializable check. A round trip gives back
 * an equal data class.
 */
package com.melvobex.connect.message.gallery

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class GalleryActivityArgs(
        val gallery: Gallery
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a Gallery type that implements both is
        // stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Gallery::class.java)) {
            result.putParcelable("gallery", this.gallery as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Gallery::class.java)) {
            result.putSerializable("gallery", this.gallery as Serializable)
        } else {
            // This branch is reached only when Gallery implements neither interface, and then no
            // bundle is produced.
            throw UnsupportedOperationException(Gallery::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalleryActivityArgs {
            // The class loader is set before any read so the bundle can rebuild the app's Gallery
            // class when it unparcels.
            bundle.classLoader = GalleryActivityArgs::class.java.classLoader
            val __gallery : Gallery?
            if (bundle.containsKey("gallery")) {
                if (Parcelable::class.java.isAssignableFrom(Gallery::class.java) ||
                        Serializable::class.java.isAssignableFrom(Gallery::class.java)) {
                    __gallery = bundle.get("gallery") as Gallery?
                } else {
                    throw UnsupportedOperationException(Gallery::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, just like a missing key, so
                // the result always has a non-null gallery.
                if (__gallery == null) {
                    throw IllegalArgumentException("Argument \"gallery\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gallery\" is missing and does not have an android:defaultValue")
            }
            return GalleryActivityArgs(__gallery)
        }
    }
}
