/*
 * Screen that shows a title and body text taken from its navigation arguments, under a toolbar
 * whose title also comes from those arguments; the toolbar's navigation button pops the back
 * stack.
 */
package com.melvobex.connect.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melvobex.connect.R
import com.melvobex.connect.ui.view.BasicToolbar

class InfoFragment : BaseFragment(R.layout.info) {

    /**
     * The arguments are read lazily from the fragment's arguments bundle on first access in
     * onViewCreated.
     */
    private val args by navArgs<InfoFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call comes first so the base class insets the toolbar and sets up field focus
        // handling.
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<BasicToolbar>(R.id.toolbar).setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        requireView().findViewById<BasicToolbar>(R.id.toolbar).setTitle(args.toolbar)
        requireView().findViewById<TextView>(R.id.titleView).text = args.title
        requireView().findViewById<TextView>(R.id.textView).text = args.text
    }

}
