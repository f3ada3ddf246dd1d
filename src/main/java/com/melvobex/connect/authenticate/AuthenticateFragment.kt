/*
 * Shows the camera scanner once camera permission is granted. If permission is already held when
 * the view is created, the scanner fragment replaces the root's content at once. Otherwise a
 * button asks for the permission, and the result callback checks the permission again, showing the
 * camera when it is granted.
 */
package com.melvobex.connect.authenticate

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.melvobex.connect.R
import com.melvobex.connect.ui.BaseFragment

class AuthenticateFragment : BaseFragment(R.layout.authenticate_fragment) {

    /**
     * Passed to `requestPermissions`; the result handler does not compare it and checks the actual
     * permission state instead.
     */
    private val requestCameraCode = 4238

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            showCamera()
        } else {
            requireView().findViewById<Button>(R.id.requestCameraPermissionButton).setOnClickListener {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), requestCameraCode)
            }
        }
    }

    private fun showCamera() {
        // Clears the views inflated into the root before the child fragment is placed there.
        requireView().findViewById<FrameLayout>(R.id.rootView).removeAllViews()
        childFragmentManager.beginTransaction()
            .replace(com.melvobex.connect.cultuurticketsmechelen.R.id.rootView, AuthenticateCameraFragment())
            .commit()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Uses the live permission state rather than `grantResults`, so any result delivered while
        // the camera is allowed shows the scanner.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            showCamera()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
