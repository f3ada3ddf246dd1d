/*
 * Shows a fixed version string and turns three underlined text views into links that open the
 * support, terms and privacy URLs from string resources.
 */
package com.melvobex.connect.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.melvobex.connect.R
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.NeutralAboutStatusBar
import com.melvobex.connect.util.openUri
import com.melvobex.connect.util.underline

class AppInfoFragment : BaseFragment(R.layout.profile_app_info), NeutralAboutStatusBar {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The version name and build number are literal format arguments, so the displayed version
        // changes only when these strings are edited.
        requireView().findViewById<TextView>(R.id.versionView).text = getString(
                R.string.profile_app_version,
                "1.3",
                "213211450"
        )

        requireView().findViewById<TextView>(R.id.supportButton).also {
            it.underline(true)
            // At click time the listener finds the view again through requireView and passes it
            // the URL resource to openUri; the terms and privacy buttons below follow the same
            // pattern.
            it.setOnClickListener { requireView().findViewById<TextView>(R.id.supportButton).openUri(getString(R.string.app_url_support)) }
        }

        requireView().findViewById<TextView>(R.id.termsButton).also {
            it.underline(true)
            it.setOnClickListener { requireView().findViewById<TextView>(R.id.termsButton).openUri(getString(R.string.app_url_terms)) }
        }

        requireView().findViewById<TextView>(R.id.privacyButton).also {
            it.underline(true)
            it.setOnClickListener { requireView().findViewById<TextView>(R.id.privacyButton).openUri(getString(R.string.app_url_privacy)) }
        }
    }
}
