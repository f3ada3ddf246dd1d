// Stand-in for the Google Maps SDK's map: it draws nothing and keeps what the code sets, so the
// markers, camera and click listener can be read back.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap internal constructor() {

    val markers = mutableListOf<MarkerOptions>()
    var camera: CameraUpdate? = null
        private set
    var mapClickListener: OnMapClickListener? = null
        private set
    val uiSettings = UiSettings()

    fun addMarker(options: MarkerOptions) {
        markers += options
    }

    fun moveCamera(update: CameraUpdate) {
        camera = update
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        mapClickListener = listener
    }

    fun interface OnMapClickListener {
        fun onMapClick(point: LatLng)
    }
}

fun interface OnMapReadyCallback {
    fun onMapReady(map: GoogleMap)
}

class UiSettings {
    var isScrollGesturesEnabled = true
}
