/*
 * Shows one wallet event's details and tickets, entering through a shared-element transition that
 * is held back until the event image has loaded or fallen back. onCreate sets up the transitions,
 * back handling and tracking. onViewCreated wires the MotionLayout, the ticket pager and two
 * coroutines that collect the wallet event and the device from the view model. The first completed
 * MotionLayout transition builds the info tabs once, and back runs a reverse transition before
 * popping. The bound walletEvent is shared state read by the title, the tabs, the device warning
 * and a per-minute tick receiver.
 */
package com.melvobex.connect.wallet

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.transition.Transition
import android.transition.TransitionInflater
import android.transition.TransitionSet
import android.view.View
import android.view.animation.AccelerateInterpolator

import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.melvobex.connect.R
import com.melvobex.connect.api.model.Device
import com.melvobex.connect.api.model.Event
import com.melvobex.connect.api.model.TrackingEvent
import com.melvobex.connect.api.model.WalletEvent
import com.melvobex.connect.api.model.getUrl
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.tracking.Tracker
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.InfoFragmentArgs
import com.melvobex.connect.util.SimpleTransitionListener
import com.melvobex.connect.util.doOnEnd
import com.melvobex.connect.util.formatRelativeStartTime
import com.melvobex.connect.util.slideNavOptions
import com.melvobex.connect.util.glide.ColorFilterTransformation

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.android.synthetic.main.wallet_detail.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull

import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.FormatStyle

import timber.log.Timber

class WalletDetailFragment : BaseFragment(R.layout.wallet_detail) {

	/**
	 * Filled by the component injection in onCreate, which runs before the trackEvent call that
	 * needs the tracker.
	 */
	@Inject lateinit var tracker: Tracker
	@Inject lateinit var errorHandler: ErrorHandler

	/**
	 * Title format for statuses other than ongoing, today or past: the abbreviated day-of-week
	 * text, a comma, the localized medium date, a dash, then the localized short time. Each
	 * appendLocalized call passes null for the part it leaves out, so one prints only the date and
	 * the other only the time.
	 */
	private val dateFormatter = DateTimeFormatterBuilder()
		.appendPattern("eee")
		.appendLiteral(", ")
		.appendLocalized(FormatStyle.MEDIUM, null)
		.appendLiteral(" — ")
		.appendLocalized(null, FormatStyle.SHORT)
		.toFormatter()

	private val args: WalletDetailFragmentArgs by navArgs()
	/**
	 * Scoped to the activity, so any fragment of the same activity that asks for this class gets
	 * the same instance. It is lazy because requireActivity only works once the fragment is
	 * attached.
	 */
	private val viewModel: WalletDetailViewModel by lazy {
		ViewModelProvider(requireActivity(), ViewModelFactory(requireContext())).get(WalletDetailViewModel::class.java)
	}

	/**
	 * Lazy so requireContext is not called before attach; the transformation applies the
	 * connect_image_dim colour as a filter to loaded images.
	 */
	private val transformation by lazy { ColorFilterTransformation(ContextCompat.getColor(requireContext(), R.color.connect_image_dim)) }
	/**
	 * Shown when the event has no image map or when loading fails.
	 */
	private val fallbackDrawable by lazy { ColorDrawable(ContextCompat.getColor(requireContext(), R.color.connect_wallet_item_background)) }

	private lateinit var ticketAdapter: TicketAdapter
	/**
	 * Set only by bindWalletEvent; code that can run before the first emission checks
	 * isInitialized first.
	 */
	private lateinit var walletEvent: WalletEvent
	/**
	 * Saved in onPause and restored in onResume; 0 means nothing had been revealed yet, so nothing
	 * is restored.
	 */
	private var motionLayoutProgress = 0f

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// With a shared element, entering waits until bindWalletImage calls
		// startPostponedEnterTransition.
		if (!args.ignoreSharedElementTransition) {
			postponeEnterTransition()
		}

		// Created with the fragment rather than the view, so onViewCreated reattaches the same
		// adapter after the view is recreated.
		ticketAdapter = TicketAdapter(args.eventId)
		ConnectApp.get(requireActivity()).component().inject(this)

		// Set the shared transition animation
		sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.wallet_list_to_detail)
		// Both directions inflate the same resource, as separate instances; only the enter
		// instance gets the listener.
		sharedElementReturnTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.wallet_list_to_detail)
		(sharedElementEnterTransition as TransitionSet).addListener(sharedTransitionListener)

		// Intercept back button to properly animate the fragment out
		activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
			// Registered with this fragment as lifecycle owner, so it is active only while the
			// fragment is at least started; system back and the toolbar arrow both go through
			// performBack.
			override fun handleOnBackPressed() {
				performBack()
			}
		})

		// Runs once per fragment creation, not once per view creation.
		tracker.trackEvent(TrackingEvent.Type.WALLET_DETAIL_SHOWN, args.eventId)
	}

	/**
	 * The tabs list built in initTabs decides page order; EVENT_INFO is always added first.
	 */
	enum class WalletTab(@StringRes val title: Int) {
		EVENT_INFO(R.string.wallet_detail_tab_info),
		TICKET_INFO(R.string.wallet_detail_tab_ticket_info),
	}

	/**
	 * Reverses the reveal by switching to the tickets_visible to tickets_hidden transition from
	 * progress 0, then pops when it completes. Setting this listener replaces the initTabs
	 * listener from onViewCreated, so tabs are not built during the exit.
	 */
	private fun performBack() {
		disableEventNameMarquee()
		// Start back transition
		detailMotionLayout.setTransition(R.id.tickets_visible, R.id.tickets_hidden)
		detailMotionLayout.progress = 0f
		detailMotionLayout.setTransitionListener(object : TransitionAdapter() {
			override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
				// Only pop the back stack once
				if (performingBack.compareAndSet(false, true)) {
					findNavController().popBackStack()
				}
			}
		})

		// Start back transition
		detailMotionLayout.transitionToEnd()
	}

	/**
	 * Runs the MotionLayout's current transition to its end; the listener set in onViewCreated
	 * then calls initTabs.
	 */
	private fun showContent() {
		detailMotionLayout.transitionToEnd()
	}

	private val sharedTransitionListener = object : SimpleTransitionListener() {
		// Fires when the shared enter transition ends; when that transition is skipped,
		// onViewCreated calls showContent directly.
		override fun onTransitionEnd(transition: Transition) {
			// Always show the content
			if (isAdded) {
				// Guarded by isAdded because the transition can end after the fragment has been
				// detached.
				showContent()
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Set the shared element transition names so they match with the dashboard list
		ViewCompat.setTransitionName(detailMotionLayout, TRANSITION_NAME_ROOT)
		ViewCompat.setTransitionName(imageView, TRANSITION_NAME_IMAGE)
		ViewCompat.setTransitionName(eventNameView, TRANSITION_NAME_EVENT_NAME)

		// Makes the whole MotionLayout move as one unit in the shared transition instead of its
		// children moving separately.
		ViewGroupCompat.setTransitionGroup(detailMotionLayout, true)

		// Wait until the motionLayout's size is known before calculating how far the MotionLayout has to trigger
		if (detailMotionLayout.isLaidOut && !detailMotionLayout.isLayoutRequested) {
			// In tickets_hidden the ticket pager is shifted right by the layout's full width, e.g.
			// TranslationX 1080 on a 1080 px wide layout, so it starts off screen. The width is
			// only valid after layout, hence the listener branch.
			detailMotionLayout.getConstraintSet(R.id.tickets_hidden).setFloatValue(R.id.ticketViewPager, "TranslationX", detailMotionLayout.width.toFloat())
		} else {
			detailMotionLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
				override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
					// Removed before use, so only the first layout sets the offset.
					detailMotionLayout.removeOnLayoutChangeListener(this)
					detailMotionLayout.getConstraintSet(R.id.tickets_hidden).setFloatValue(R.id.ticketViewPager, "TranslationX", v.width.toFloat())
				}
			})
		}

		// Wait until the page indicator's size is known before calculating how far the MotionLayout has to trigger
		if (pageIndicatorView.isLaidOut && !pageIndicatorView.isLayoutRequested) {
			// The indicator is shifted by its own width, which moves it just past its own right
			// edge.
			detailMotionLayout.getConstraintSet(R.id.tickets_hidden).setFloatValue(R.id.pageIndicatorView, "TranslationX", pageIndicatorView.width.toFloat())
		} else {
			pageIndicatorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
				override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
					v.removeOnLayoutChangeListener(this)
					detailMotionLayout.getConstraintSet(R.id.tickets_hidden).setFloatValue(R.id.pageIndicatorView, "TranslationX", v.width.toFloat())
				}
			})
		}

		// Wait until the page indicator text's size is known before calculating how far the MotionLayout has to trigger
		if (pageIndicatorTextView.isLaidOut && !pageIndicatorTextView.isLayoutRequested) {
			detailMotionLayout.getConstraintSet(R.id.tickets_hidden).setFloatValue(R.id.pageIndicatorTextView, "TranslationX", pageIndicatorTextView.width.toFloat())
		} else {
			pageIndicatorTextView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
				override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
					v.removeOnLayoutChangeListener(this)
					detailMotionLayout.getConstraintSet(R.id.tickets_hidden).setFloatValue(R.id.pageIndicatorTextView, "TranslationX", v.width.toFloat())
				}
			})
		}

		// Add tabs
		detailMotionLayout.setTransitionListener(object : TransitionAdapter() {
			// Runs on every completed transition; initTabs returns early once the tab pager has an
			// adapter.
			override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
				initTabs()
			}
		})

		deviceUnverifiedView.setOnClickListener {
			// The info screen's body is the formatted label string followed directly by the device
			// code.
			deviceUnverifiedView.findNavController().navigate(
					R.id.infoFragment,
					InfoFragmentArgs(
							getString(R.string.device_unverified_top),
							getString(R.string.device_unverified_title),
							getString(R.string.device_info_popup_code, viewModel.getUserLabel()) + viewModel.getDeviceCode(),
						).toBundle(),
					slideNavOptions
			)
		}

		ticketViewPager.adapter = ticketAdapter
		// The margin transformer adds the gap between pages. Side padding on the inner
		// RecyclerView, with clipToPadding false, leaves room for neighbouring tickets at the
		// edges. This relies on the RecyclerView being the pager's first child.
		ticketViewPager.setPageTransformer(MarginPageTransformer(resources.getDimensionPixelOffset(R.dimen.connect_tickets_spacing)))
		(ticketViewPager.getChildAt(0) as RecyclerView).apply {
			val padding = resources.getDimensionPixelOffset(R.dimen.connect_tickets_padding)
			setPadding(padding, 0, padding, 0)
			clipToPadding = false
		}
		ticketViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				super.onPageSelected(position)
				// Tells the adapter which ticket page is selected.
				ticketAdapter.onCurrentTicket(position)
			}
		})

		observeWalletEvent()

		toolbar.setNavigationOnClickListener { performBack() }

		// Observe device
		viewLifecycleOwner.lifecycleScope.launchWhenStarted {
			// Add a delay so it doesn't get in the way of calculations during the shared transition
			delay(1_000)
			// launchWhenStarted suspends collection while the view is stopped; filterNotNull means
			// bindDevice only ever receives a device.
			viewModel.observeDevice().filterNotNull().collect {
				bindDevice(it)
			}
		}

		if (args.ignoreSharedElementTransition) {
			// Without a shared element there is no transition-end callback, so the content is
			// revealed here.
			showContent()
		}
	}

	/**
	 * The enter transition belongs to the fragment and outlives the view, so its listener is
	 * detached before the view goes.
	 */
	override fun onDestroyView() {
		(sharedElementEnterTransition as TransitionSet).removeListener(sharedTransitionListener)
		ticketViewPager.adapter = null // prevent memory leak
		super.onDestroyView()
	}

	/**
	 * The warning shows only when the device is unverified, an event is bound and that event marks
	 * the score as relevant; otherwise it is hidden. Each branch animates only when visibility
	 * actually changes, so repeated emissions with the same state start no new 200 ms fade.
	 */
	internal fun bindDevice(device: Device) {
		Timber.d("Device score = ${device.score}")

		// Check if the device is verified and whether the score matters for this event (an event
		// not loaded yet has no score to check)
		if (device.isVerified || !::walletEvent.isInitialized || !walletEvent.isDeviceScoreRelevant) {
			// Hide the message if it's showing
			if (deviceUnverifiedView.isVisible) {
				deviceUnverifiedView.animate()
					.alpha(0f)
					.setDuration(200L)
					.setInterpolator(AccelerateInterpolator())
					.withEndAction { deviceUnverifiedView.isVisible = false }
					.start()
			}
		} else {
			// Show the warning
			if (deviceUnverifiedView.isGone) {
				deviceUnverifiedView.apply {
					alpha = 0f
					isVisible = true
					animate()
						.alpha(1f)
						.setDuration(200L)
						.setInterpolator(AccelerateInterpolator())
						.start()
				}
			}
		}
	}

	override fun onStart() {
		super.onStart()

		// ACTION_TIME_TICK arrives once a minute and is delivered only to receivers registered in
		// code; onStop unregisters it.
		requireActivity().registerReceiver(tickReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
	}

	override fun onResume() {
		super.onResume()

		// Restore the saved motion progress
		if (motionLayoutProgress > 0f) {
			detailMotionLayout.progress = motionLayoutProgress
			initTabs()
		}

		// Refresh the device to make sure the pop-up is correct
		viewModel.refreshDeviceFromServer()
	}

	override fun onPause() {
		super.onPause()

		// Read back in onResume.
		motionLayoutProgress = detailMotionLayout.progress
	}

	override fun onStop() {
		// Stops fades that may still be running while the screen is no longer visible.
		tabLayout.animate().cancel()
		deviceUnverifiedView.animate().cancel()
		requireActivity().unregisterReceiver(tickReceiver)

		super.onStop()
	}

	private fun observeWalletEvent() {
		viewLifecycleOwner.lifecycleScope.launchWhenStarted {
			try {
				// Every emission is bound. Cancellation is the normal end when the view's scope
				// stops. NoSuchElementException is ignored, so nothing is bound. Any other error
				// shows its label, is logged and leaves the screen.
				viewModel.observeWalletEvent(args.eventId).collect { bindWalletEvent(it) }
			} catch (e: CancellationException) {
				// Ignore
			} catch (e: NoSuchElementException) {
				// Ignore
			} catch (e: Exception) {
				showError(errorHandler.getLabel(e))
				Timber.e(e)
				findNavController().popBackStack() // navigate back
			}
		}
	}

	@SuppressLint("SetTextI18n")
	internal fun bindWalletEvent(walletEvent: WalletEvent) {
		val event = walletEvent.event
		// Stored before any binding so that the tick receiver, initTabs and bindDevice can read
		// it.
		this.walletEvent = walletEvent

		Timber.d("Binding wallet event '${event.name}' (${event.status})")

		bindTitle(event)
		eventNameView.text = event.name

		// Wait until the imageView's size is known before resizing it
		if (imageView.isLaidOut && !imageView.isLayoutRequested) {
			// The image URL is picked for the view's laid-out width.
			bindWalletImage(event.images, imageView.width)
		} else {
			imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
				override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
					v.removeOnLayoutChangeListener(this)
					bindWalletImage(event.images, v.width)
				}
			})
		}

		// These are set before the new list is submitted.
		ticketAdapter.isPast = event.status == Event.Status.PAST
		ticketAdapter.barcodeDisplayStartTime = event.barcodeDisplayStartTime
		ticketAdapter.submitList(ArrayList(walletEvent.tickets)) {
			// Use a text indicator when there are more than 4 tickets
			if (walletEvent.tickets.size > 4) {
				ticketViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
					override fun onPageSelected(position: Int) {
						updatePageIndicatorText(position)
					}
				})
				pageIndicatorTextView.isVisible = true
				updatePageIndicatorText(ticketViewPager.currentItem)
				pageIndicatorView.count = 0
			} else {
				pageIndicatorTextView.isGone = true
				pageIndicatorView.isVisible = true
				pageIndicatorView.setViewPager(ticketViewPager)
			}
		}
	}

	@SuppressLint("SetTextI18n")
	internal fun updatePageIndicatorText(position: Int) {
		// Positions are zero-based, e.g. position 2 of 7 tickets reads "3/7".
		pageIndicatorTextView.text = "${position + 1}/${ticketAdapter.itemCount}"
	}

	/**
	 * A TextView marquee only scrolls while selected; clearing selection stops it before the exit
	 * animation.
	 */
	private fun disableEventNameMarquee() {
		eventNameView.run {
			isSingleLine = true
			ellipsize = TextUtils.TruncateAt.MARQUEE
			isSelected = false
		}
	}

	/**
	 * Called only after the tab fade ends.
	 */
	private fun enableEventNameMarquee() {
		eventNameView.run {
			isSingleLine = true
			ellipsize = TextUtils.TruncateAt.MARQUEE
			isSelected = true
		}
	}

	/**
	 * The title depends on status. The else branch uses dateFormatter. Because the tick receiver
	 * calls this every minute, the relative start time shown on TODAY stays current.
	 */
	private fun bindTitle(event: Event) {
		toolbar.setTitle(when (event.status) {
			Event.Status.ONGOING -> event.hashtag
			Event.Status.TODAY -> event.startTime.formatRelativeStartTime(requireContext())
			Event.Status.PAST -> getString(R.string.event_status_over)
			else -> event.startTime.format(dateFormatter)
		})
	}

	/**
	 * Reads walletEvent.extraFields, so an event must already be bound. Callers are transition
	 * completion and onResume, and the adapter check makes repeated calls do nothing.
	 */
	private fun initTabs() {
		// Tabs are only set up once
		if (viewPager.adapter != null) return

		// If there are no extra fields, don't show the ticket info tab
		val tabs = mutableListOf<WalletTab>()
		tabs += WalletTab.EVENT_INFO
		if (walletEvent.extraFields.isNotEmpty()) {
			tabs += WalletTab.TICKET_INFO
		}

		// One or two pages, all kept alive.
		viewPager.offscreenPageLimit = tabs.size // keep all pages alive to retain state
		// The child fragment manager makes the tab fragments children of this fragment.
		viewPager.adapter = WalletFragmentsAdapter(requireContext(), childFragmentManager, args.eventId, tabs)
		tabLayout.setupWithViewPager(viewPager)

		// The tab strip, its border and the tab pager each fade to full opacity over 200 ms; the
		// marquee starts once the tab fade ends, posted rather than run inline.
		tabLayout.animate().setDuration(200L).alpha(1f).withEndAction {
			// Start the marquee manually
			handler.post {
				enableEventNameMarquee()
			}
		}.start()
		tabLayoutBorder.animate().setDuration(200L).alpha(1f).start()
		viewPager.animate().setDuration(200L).alpha(1f).start()
	}

	/**
	 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected tab's fragment is resumed.
	 * FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
	 * position.
	 */
	private class WalletFragmentsAdapter(
		private val context: Context,
		fragmentManager: FragmentManager,
		val eventId: Long,
		val tabs: List<WalletTab>
	) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

		override fun getItem(position: Int): Fragment {
			// Each tab fragment receives only the event id and loads the rest itself.
			return when (tabs[position]) {
				WalletTab.EVENT_INFO -> EventInfoFragment().apply {
					arguments = EventInfoFragmentArgs(eventId).toBundle()
				}
				WalletTab.TICKET_INFO -> TicketInfoFragment().apply {
					arguments = TicketInfoFragmentArgs(eventId).toBundle()
				}
			}
		}

		override fun getCount(): Int = tabs.size

		override fun getPageTitle(position: Int): CharSequence? = context.getString(tabs[position].title)
	}

	/**
	 * Both paths end by starting the postponed enter transition. With images, doOnEnd hooks it to
	 * the end of the Glide request, and the error drawable covers a failed load. Without images,
	 * the fallback is shown and the transition starts at once.
	 */
	private fun bindWalletImage(images: Map<Int, String>?, imageWidth: Int) {
		if (images != null) {
			Glide.with(imageView)
				.load(images.getUrl(imageWidth))
				.priority(Priority.IMMEDIATE)
				.transform(transformation)
				.error(fallbackDrawable)
				.doOnEnd(::startPostponedEnterTransition)
				.into(imageView)
		} else {
			imageView.setImageDrawable(null)
			imageView.setImageDrawable(fallbackDrawable)
			startPostponedEnterTransition()
		}
	}

	companion object {
		/**
		 * Assigned in onViewCreated; a shared element pairs only with a view carrying the same
		 * name.
		 */
		const val TRANSITION_NAME_ROOT = "root"
		const val TRANSITION_NAME_IMAGE = "image"
		const val TRANSITION_NAME_EVENT_NAME = "event_name"
	}

	/**
	 * Rebinds the title each minute. Ticks that arrive before the first event is bound are
	 * ignored.
	 */
	private val tickReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent?) {
			// Check if the wallet event has been bound yet
			if (intent?.action == Intent.ACTION_TIME_TICK && ::walletEvent.isInitialized) {
				bindTitle(walletEvent.event)
			}
		}
	}

	// Guards against onTransitionCompleted being called multiple times when performing back
	private val performingBack = AtomicBoolean()
}
