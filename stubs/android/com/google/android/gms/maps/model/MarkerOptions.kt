// Stand-in for the Google Maps SDK's marker options (no Play services on these machines): they keep the title and position.
package com.google.android.gms.maps.model

class MarkerOptions {
    var title: String? = null
        private set
    var position: LatLng? = null
        private set

    fun title(title: String?) = apply { this.title = title }

    fun position(position: LatLng) = apply { this.position = position }
}
