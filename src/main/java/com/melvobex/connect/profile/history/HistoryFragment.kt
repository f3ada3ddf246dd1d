/*
 * Hosts the history list, wiring HistoryAdapter to a HistoryViewModel flow and to postponed
 * shared-element transitions. The adapter is a fragment property, so its pending selection
 * outlives the view. On view creation that selection is restored from saved state, and if one is
 * pending the enter transition is postponed until the adapter's callback calls
 * startPostponedEnterTransition. Each emitted history replaces the adapter's list and toggles the
 * empty view.
 */
package com.melvobex.connect.profile.history

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.melvobex.connect.R
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.NeutralAboutStatusBar
import kotlinx.coroutines.flow.collect

class HistoryFragment : BaseFragment(R.layout.profile_history), NeutralAboutStatusBar {

    private lateinit var viewModel: HistoryViewModel
    /**
     * Called once the previously clicked row has finished loading its image, or straight away if
     * that row has no image.
     */
    val adapter = HistoryAdapter {
        startPostponedEnterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = ViewModelFactory(requireContext())
        viewModel = ViewModelProvider(
            this,
            factory
        ).get(HistoryViewModel::class.java)
        exitTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
        reenterTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.let {
            adapter.restoreInstanceState(savedInstanceState)
        }
        // Must run before the list is attached and filled, so that the transition waits for the
        // selected row.
        if (adapter.expectsTransition) {
            postponeEnterTransition()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            adapter = this@HistoryFragment.adapter
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
        ViewCompat.setNestedScrollingEnabled(requireView().findViewById<RecyclerView>(R.id.recyclerView), false)
        // Collection runs only while the view is at least started and is tied to the view's
        // lifecycle, so it does not outlive the view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.observeHistory().collect { history ->
                adapter.submitList(history.history)
                requireView().findViewById<TextView>(R.id.emptyView).isVisible = history.history.isEmpty()
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view goes away, because the adapter lives on as a
        // fragment property.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        adapter.saveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }
}
