/*
 * Runs the profile screen. onCreate injects the tracker and gets the view model, and onViewCreated
 * relies on both, so that order must hold. onViewCreated wires the toolbar back button and the
 * avatar tap, fills a tabbed pager with child pages, collects the user while the view is started
 * and logs a profile-shown event. Each user the flow emits goes to bindUser, which writes the
 * email, the label and the avatar. The nested adapter maps each tab value to a child fragment.
 */
package com.melvobex.connect.profile

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.melvobex.connect.R
import com.melvobex.connect.api.model.TrackingEvent
import com.melvobex.connect.api.model.User
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.profile.history.HistoryFragment
import com.melvobex.connect.tracking.Tracker
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.TodoFragment
import com.melvobex.connect.ui.view.BasicToolbar
import com.melvobex.connect.ui.view.WrapContentViewPager

import javax.inject.Inject

import kotlinx.coroutines.flow.collect

class ProfileFragment : BaseFragment(
    R.layout.profile_fragment
) {

    private lateinit var viewModel: ProfileViewModel
    @Inject lateinit var tracker: Tracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onViewCreated reads the lateinit tracker, which would throw if it were
        // still unset.
        ConnectApp.get(requireContext())
            .component()
            .inject(this)

        // Scoped to this fragment, so the same instance comes back after a configuration change.
        viewModel = ViewModelProvider(this, ViewModelFactory(requireContext()))
            .get(ProfileViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        requireView().findViewById<BasicToolbar>(R.id.toolbar).isVisible = true
        requireView().findViewById<BasicToolbar>(R.id.toolbar).setNavigationOnClickListener { findNavController().popBackStack() }
        requireView().findViewById<ImageView>(R.id.imageView).setOnClickListener {
            findNavController().navigate(ProfileFragmentDirections.actionGlobalProfilePictureFragment())
        }

        // This list alone sets which pages appear and their order, so PREFERENCES and MEMBERSHIP
        // are never shown.
        val tabs = listOf(
            ProfileTab.EVENT_HISTORY,
            ProfileTab.ACCOUNT,
            ProfileTab.APP_INFO,
            ProfileTab.LOGOUT
        )

        requireView().findViewById<WrapContentViewPager>(R.id.viewPager).adapter = ProfileFragmentsAdapter(
            requireContext(),
            childFragmentManager,
            tabs
        )
        // With four tabs this keeps every page attached, not only the neighbours of the selected
        // one.
        requireView().findViewById<WrapContentViewPager>(R.id.viewPager).offscreenPageLimit = tabs.size
        // Tab labels come from the adapter's getPageTitle.
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById(R.id.viewPager))

        // Collection pauses while the view is stopped and ends when the view is destroyed, so
        // requireView in bindUser has a view to use.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.observeUser()
                .collect {
                    bindUser(it)
                }
        }

        // Runs on every view creation, including returns from the back stack.
        tracker.trackEvent(TrackingEvent.Type.PROFILE_SHOWN)
    }

    private fun bindUser(user: User) {
        requireView().findViewById<TextView>(R.id.emailView).text = user.email
        requireView().findViewById<TextView>(R.id.nameView).text = user.label

        // A null or empty avatar shows the placeholder with no load. Otherwise Glide shows the
        // same drawable if the load fails.
        if (user.avatar.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.ic_avatar_black100_100dp)
        } else {
            Glide.with(requireView().findViewById<ImageView>(R.id.imageView))
                .load(user.avatar)
                .circleCrop()
                .error(R.drawable.ic_avatar_black100_100dp)
                .into(requireView().findViewById(R.id.imageView))
        }
    }

    /**
     * title is a string resource id that getPageTitle resolves into the tab label.
     */
    enum class ProfileTab(@StringRes val title: Int) {
        EVENT_HISTORY(R.string.profile_tab_event_history),
        PREFERENCES(R.string.profile_tab_preferences),
        ACCOUNT(R.string.profile_tab_account),
        MEMBERSHIP(R.string.profile_tab_membership),
        APP_INFO(R.string.profile_tab_app_info),
        LOGOUT(R.string.profile_tab_logout)
    }

    /**
     * With this behaviour only the selected page reaches RESUMED, and the other pages stay at
     * STARTED.
     */
    private class ProfileFragmentsAdapter(
        private val context: Context,
        fragmentManager: FragmentManager,
        val tabs: List<ProfileTab>
    ) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * The pager calls this only when it has no fragment yet for a position. For example,
         * position 1 is ACCOUNT and gets an AccountFragment.
         */
        override fun getItem(position: Int): Fragment =
            when (tabs[position]) {
                ProfileTab.EVENT_HISTORY -> HistoryFragment()
                ProfileTab.ACCOUNT -> AccountFragment()
                ProfileTab.APP_INFO -> AppInfoFragment()
                ProfileTab.LOGOUT -> LogoutFragment()
                else -> TodoFragment()
            }

        override fun getCount(): Int =
            tabs.size

        override fun getPageTitle(position: Int): CharSequence? =
            context.getString(tabs[position].title)
    }
}
