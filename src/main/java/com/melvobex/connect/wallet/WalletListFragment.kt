/*
 * Shows the wallet screen: a list built from the repository's wallet stream, a scaled background
 * with scroll parallax, and a header animation that plays once. onCreate injects the dependencies
 * and sets fade transitions. onViewCreated scales the background, restores saved state, wires
 * scrolling and swipe refresh, then starts two coroutines tied to the view lifecycle: one feeds
 * every wallet emission to bindWalletResponse, the other refreshes when the cache has expired. The
 * summed scroll offset drives the parallax and is saved in onSaveInstanceState.
 */
package com.melvobex.connect.wallet

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.melvobex.connect.R
import com.melvobex.connect.api.model.TrackingEvent
import com.melvobex.connect.api.model.Wallet
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.app.walletAnimationShown
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.tracking.Tracker
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.SplashAnimationStartedEvent
import com.melvobex.connect.util.Formatter
import com.melvobex.connect.wallet.item.BrowseAllItem
import com.melvobex.connect.wallet.item.EmptyEventsItem
import com.melvobex.connect.wallet.item.FeaturedHeader
import com.melvobex.connect.wallet.item.FeaturedItemWrapper
import com.melvobex.connect.wallet.item.WalletEventWrapper
import com.melvobex.connect.wallet.item.WalletItem
import kotlinx.android.synthetic.main.wallet_list.*
import kotlinx.coroutines.flow.collect
import java.util.concurrent.CancellationException

class WalletListFragment : BaseFragment(R.layout.wallet_list) {

    companion object {
        const val STATE_BACKGROUND_VERTICAL_OFFSET = "STATE_BACKGROUND_VERTICAL_OFFSET"
    }

    /**
     * Set by the inject call in onCreate, so they are ready before onViewCreated reads them.
     */
    lateinit var walletRepo: WalletRepo
    lateinit var formatter: Formatter
    lateinit var errorHandler: ErrorHandler
    lateinit var tracker: Tracker

    private val backgroundParallaxFactor: Float by lazy {
        ResourcesCompat.getFloat(resources, R.dimen.background_wallet_parallax_factor)
    }

    private val backgroundScale: Float by lazy {
        ResourcesCompat.getFloat(resources, R.dimen.background_wallet_scale_x)
    }
    /**
     * Midway between the background factor and 1; with a factor of 0.5 the logo moves at 0.75 of
     * the scroll, while the avatar moves at the full scroll distance.
     */
    private val logoParallaxFactor: Float by lazy {
        (ResourcesCompat.getFloat(resources, R.dimen.background_wallet_parallax_factor) + 1) / 2
    }

    /**
     * Called by the adapter to release the enter transition that onViewCreated postpones when
     * expectsTransition is true.
     */
    private val adapter = WalletAdapter {
        startPostponedEnterTransition()
    }
    /**
     * Running sum of every vertical scroll delta; scrolling 100 px down then 30 px up leaves 70.
     */
    var backgroundVerticalOffset = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val backgroundImageView = backgroundImageView
        // The view's width is known only after layout, so the scaling runs now if layout is done,
        // otherwise in a one-time layout listener.
        if (ViewCompat.isLaidOut(backgroundImageView) && !backgroundImageView.isLayoutRequested) {
            // scale background so that its width is backgroundScale times of the view width
            val intrinsicWidth = backgroundImageView.drawable.intrinsicWidth.toFloat()
            val viewWidth = backgroundImageView.width.toFloat()
            // With a view width of 1080, an intrinsic width of 540 and backgroundScale 1.2, scale
            // is 2.4, the image is 1296 wide and the translation of (1080 - 1296) * 0.5 = -108
            // centres it horizontally.
            val scale = viewWidth / intrinsicWidth * backgroundScale

            backgroundImageView.imageMatrix = backgroundImageView.imageMatrix.apply {
                setScale(scale, scale)
                postTranslate((viewWidth - intrinsicWidth * scale) * 0.5f, 0f)
            }
        } else {
            backgroundImageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the scaling runs on the first layout only, not on every
                    // later layout change.
                    v.removeOnLayoutChangeListener(this)

                    // scale background so that its width is backgroundScale of the view width
                    val intrinsicWidth = (v as ImageView).drawable.intrinsicWidth.toFloat()
                    val viewWidth = backgroundImageView.width.toFloat()
                    val scale = viewWidth / intrinsicWidth * backgroundScale
                    backgroundImageView.imageMatrix = backgroundImageView.imageMatrix.apply {
                        setScale(scale, scale)
                        postTranslate((viewWidth - intrinsicWidth * scale) * 0.5f, 0f)
                    }
                }
            })
        }

        // Restored before the scroll listener is added, so parallax continues from the saved
        // offset instead of from zero.
        if (savedInstanceState != null) {
            adapter.restoreInstanceState(savedInstanceState)
            backgroundVerticalOffset = savedInstanceState.getInt(STATE_BACKGROUND_VERTICAL_OFFSET)
        }

        if (adapter.expectsTransition) {
            postponeEnterTransition()
        }

        // Jumps straight to the end state when the intro animation has already run, the screen is
        // being recreated, or a shared-element transition is expected.
        if (walletAnimationShown || savedInstanceState != null || adapter.expectsTransition) {
            motionLayout.progress = 1f
        }

        avatarView.isVisible = true
        avatarView.setOnClickListener {
            findNavController().navigate(com.melvobex.connect.cultuurticketsmechelen.R.id.profileFragment)
        }
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                DividerItemDecoration.VERTICAL
            )
        )
        swipeRefreshLayout.setColorSchemeResources(R.color.connect_swiperefresh)
        swipeRefreshLayout.setOnRefreshListener { refresh() }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The sum is never reset on refresh; each view's translation is the negative
                // offset times its factor.
                backgroundVerticalOffset += dy

                logoImageView.setTranslationY(
                    -backgroundVerticalOffset * logoParallaxFactor,
                    true
                )
                backgroundImageView.setTranslationY(
                    -backgroundVerticalOffset * backgroundParallaxFactor,
                    true
                )
                avatarView.setTranslationY(
                    -backgroundVerticalOffset.toFloat(),
                    true
                )
            }
        })

        // launchWhenStarted suspends collection while the view is stopped and cancels it when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            walletRepo.observeWallet()
                .collect { bindWalletResponse(it) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            try {
                // Cancellation is swallowed silently; any other failure is logged and its label
                // shown.
                walletRepo.refreshIfCacheExpired()
            } catch (e: CancellationException) {
                // ignore
            } catch (e: Exception) {
                errorHandler.logError(e)
                showError(errorHandler.getLabel(e))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ConnectApp.get(requireActivity()).component().inject(this)

        exitTransition =
            TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
        reenterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is detached from the old
        // RecyclerView here.
        recyclerView.adapter = null
        super.onDestroyView()
    }

    private fun refresh() {
        // The indicator is switched off only after refreshFromServer returns or fails; a
        // cancellation is rethrown and skips the reset.
        swipeRefreshLayout.isRefreshing = true
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            try {
                walletRepo.refreshFromServer()
            } catch (e: CancellationException) {
                // cancelled with the view, which is gone: nothing to reset
                throw e
            } catch (e: Exception) {
                errorHandler.logError(e)
                showError(errorHandler.getLabel(e))
            }
            swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onResume() {
        super.onResume()
        tracker.trackEvent(TrackingEvent.Type.WALLET_LIST_SHOWN)
    }

    /**
     * Items are ordered as future events (or one empty placeholder), then a header with featured
     * items only if any exist, then a browse entry when the URL is not blank; no future events,
     * two featured items and a null URL give [EmptyEventsItem, FeaturedHeader, F1, F2].
     */
    internal fun bindWalletResponse(walletResponse: Wallet) {
        val items = ArrayList<WalletItem>()

        if (walletResponse.future.isEmpty()) {
            items.add(
                EmptyEventsItem
            )
        } else {
            items.addAll(walletResponse.future.map { WalletEventWrapper(it) })
        }

        if (walletResponse.featuredItems.isNotEmpty()) {
            items.add(FeaturedHeader)

            items.addAll(walletResponse.featuredItems.map { FeaturedItemWrapper(it) })
        }

        val browseUrl = walletResponse.browseAllEventsUrl
        if (!browseUrl.isNullOrBlank()) {
            items.add(BrowseAllItem(browseUrl))
        }

        // The callback runs after the list has been applied; the animation is scheduled only when
        // no transition is expected and walletAnimationShown is still false, and it is delayed by
        // 1000 ms.
        adapter.submitList(items) {
            if (!adapter.expectsTransition && !walletAnimationShown && isAdded) {
                handler.postDelayed({
                    // Checked again because the fragment may have been removed during the delay.
                    if (isAdded) {
                        motionLayout.transitionToEnd()
                        // Set once the animation starts, so later bindings and new instances set
                        // progress to 1 instead of animating again.
                        walletAnimationShown = true
                        bus.post(SplashAnimationStartedEvent())
                    }
                }, 1000)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The adapter state and the scroll offset are written before super; onViewCreated reads
        // both back from the same bundle.
        adapter.saveInstanceState(outState)
        outState.putInt(STATE_BACKGROUND_VERTICAL_OFFSET, backgroundVerticalOffset)
        super.onSaveInstanceState(outState)
    }
}
