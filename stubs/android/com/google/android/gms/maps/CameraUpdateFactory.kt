// Stand-in for the Google Maps SDK's camera moves: a CameraUpdate is the target and zoom the map keeps.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(target: LatLng, zoom: Float) = CameraUpdate(target, zoom)
}

data class CameraUpdate(val target: LatLng, val zoom: Float)
