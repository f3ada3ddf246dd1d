// Stand-in for the Google Maps SDK's map fragment: these machines have neither Play services nor
// Google's map tiles, so it shows a plain placeholder view and hands out a GoogleMap that keeps
// what the code sets on it (markers, camera, settings, click listener).
package com.google.android.gms.maps

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

class SupportMapFragment : Fragment() {

    private val map = GoogleMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { setBackgroundColor(Color.rgb(0xDD, 0xE6, 0xD5)) }

    // The map is ready at once; every call gets the same map.
    fun getMapAsync(callback: OnMapReadyCallback) = callback.onMapReady(map)
}
