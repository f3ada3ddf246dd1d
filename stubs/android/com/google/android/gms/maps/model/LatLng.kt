// Stand-in for the Google Maps SDK's position (no Play services on these machines).
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)
