/*
 * Hosts the app's navigation graph and drives it from two collected streams: app state (update
 * required, onboarding required, logged in) and onboarding status, each mapped to navigate calls.
 * The bottom navigation's MotionLayout progress is kept in navigationViewProgress and set by
 * destination changes, the splash event and a keyboard-height listener, all gated by the shared
 * walletAnimationShown flag. Deep links come from the launch intent, which is handled once the
 * state reaches LOGGED_IN, or from onNewIntent, and are routed by path prefix. Back presses are
 * routed by the current app state, and each resume runs an in-app update check.
 */
package com.melvobex.connect.ui

import android.app.ActivityManager
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.squareup.otto.Subscribe
import com.melvobex.connect.R
import com.melvobex.connect.app.AppState
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.app.appStartupStart
import com.melvobex.connect.app.walletAnimationShown
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.message.MessageListFragment
import com.melvobex.connect.onboarding.OnboardingEmailCodeFragment
import com.melvobex.connect.onboarding.OnboardingPhoneInputFragmentDirections
import com.melvobex.connect.onboarding.model.OnboardingStatus
import com.melvobex.connect.onboarding.model.OnboardingViewModel
import com.melvobex.connect.ui.view.NavigationView
import com.melvobex.connect.wallet.WalletDetailFragmentArgs
import dev.chrisbanes.insetter.applySystemWindowInsetsToPadding
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import timber.log.Timber

/**
 * Activity that owns the nav host, the navigation bar animation and deep link routing; the
 * injected fields are filled by the component in onCreate, so none may be read before that call.
 */
class MainActivity : BaseActivity() {
    @Inject lateinit var errorHandler: ErrorHandler
    @Inject lateinit var fragmentLifecycleCallbacks: VenueFragmentLifecycleCallbacks
    @Inject lateinit var appState: AppState

    /**
     * Lazy so it is not resolved until first use, which comes after navHostFragment is assigned in
     * onCreate; reading it earlier would hit an uninitialised lateinit.
     */
    private val navController by lazy { navHostFragment.navController }

    private lateinit var navHostFragment: NavHostFragment
    private lateinit var viewModel: MainViewModel
    /**
     * Last target progress for the navigation MotionLayout, 1.0 expanded or 0.0 collapsed; the
     * keyboard listener restores this value once the keyboard goes away.
     */
    private var navigationViewProgress = 0.0f

    /**
     * Internal so other classes in the module can reach the same onboarding view model the
     * activity collects from.
     */
    internal lateinit var onboardingViewModel: OnboardingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before anything below reads errorHandler, appState or the lifecycle
        // callbacks.
        ConnectApp.get(this).component().inject(this)
        // Both view models are scoped to this activity, so they outlive configuration changes and
        // their flows keep their state across recreation.
        viewModel = ViewModelProvider(this, ViewModelFactory(this))[MainViewModel::class.java]
        onboardingViewModel = ViewModelProvider(this, ViewModelFactory(this))[OnboardingViewModel::class.java]

        setContentView(R.layout.main)

        // Clearing translucency and asking the window to draw bar backgrounds lets the window
        // paint the system bar colours itself while content is laid out beneath them.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Draw behind the system bars, with a light navigation bar where supported
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            // The light navigation bar flag only exists from API 26, so older devices get the
            // full-screen layout flags alone.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        val messageWrapper = findViewById<LinearLayout>(R.id.messageWrapper)
        // Because content is laid out behind the status bar, the message wrapper takes the top
        // inset as padding so it starts below the bar.
        messageWrapper.applySystemWindowInsetsToPadding(top = true)

        // Resets the shared flag on every creation; the destination listener and keyboard listener
        // change nothing until it becomes true again.
        walletAnimationShown = false

        navHostFragment = supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        // Passing true makes the callbacks also fire for fragments nested inside the destination
        // fragments.
        navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)

        findViewById<NavigationView>(R.id.navigationView).setupWithNavController(
            navController,
            reselectListener = { id ->
                // If we're already on the message list fragment, scroll to the latest message
                if (id == R.id.messageListFragment) {
                    // If the first child fragment is not a MessageListFragment the cast yields
                    // null and the scroll is skipped.
                    val fragment = navHostFragment.childFragmentManager.fragments.firstOrNull() as? MessageListFragment
                    fragment?.scrollToLatestMessage()
                }
            }
        )
        // One-shot listener: the first completed transition, for example the one started by
        // onSplashAnimationStarted, triggers the keyboard link.
        findViewById<MotionLayout>(R.id.motionLayout).setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // This runs after the first completed transition only, so the keyboard listener is
                // added once and starts reacting after that transition ends.
                motionLayout?.setTransitionListener(null)
                linkNavigationAndKeyboard()
            }
        })

        // launchWhenCreated suspends collection while the activity is below CREATED, so navigate
        // is not called on a destroyed host.
        lifecycleScope.launchWhenCreated {
            onboardingViewModel.observeStatus().collect {
                Timber.d("OnboardingStatus=$it")

                // Shared by the forward onboarding steps: popping to the intro without removing it
                // keeps the intro at the bottom of the onboarding stack, with slide animations
                // moving right to left.
                val onboardingNavOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.onboardingIntroFragment, false)
                    .setEnterAnim(R.anim.slide_in_right)
                    .setExitAnim(R.anim.slide_out_left)
                    .setPopEnterAnim(R.anim.slide_in_left)
                    .setPopExitAnim(R.anim.slide_out_right)
                    .build()

                when (it) {
                    // Fresh start: no animation, and everything above the intro is popped.
                    OnboardingStatus.INTRO_FROM_START -> navController.navigate(
                        R.id.action_global_onboardingIntroFragment,
                        null,
                        NavOptions.Builder()
                            .setPopUpTo(R.id.onboardingIntroFragment, false)
                            .build()
                    )
                    // Restart uses the reverse slide direction of the forward steps, so returning
                    // to the intro animates like going back.
                    OnboardingStatus.INTRO_FROM_RESTART -> navController.navigate(
                        R.id.action_global_onboardingIntroFragment,
                        null,
                        NavOptions.Builder()
                            .setPopUpTo(R.id.onboardingIntroFragment, false)
                            .setEnterAnim(R.anim.slide_in_left)
                            .setExitAnim(R.anim.slide_out_right)
                            .build()
                    )
                    OnboardingStatus.EMAIL -> {
                        navController.navigate(R.id.action_global_onboardingEmailInputFragment, null, onboardingNavOptions)
                    }
                    OnboardingStatus.EMAIL_CODE -> navController.navigate(R.id.action_global_onboardingEmailCodeFragment, null, onboardingNavOptions)
                    // PHONE and PHONE_OPTIONAL open the same destination and differ only in the
                    // boolean argument, true for PHONE and false for PHONE_OPTIONAL.
                    OnboardingStatus.PHONE -> navController.navigate(OnboardingPhoneInputFragmentDirections.actionGlobalOnboardingPhoneInputFragment(true), onboardingNavOptions)
                    OnboardingStatus.PHONE_OPTIONAL -> navController.navigate(OnboardingPhoneInputFragmentDirections.actionGlobalOnboardingPhoneInputFragment(false), onboardingNavOptions)
                    OnboardingStatus.PHONE_CODE -> navController.navigate(R.id.action_global_onboardingPhoneCodeFragment, null, onboardingNavOptions)
                    OnboardingStatus.PROFILE -> navController.navigate(R.id.action_global_onboardingProfileFragment, null, onboardingNavOptions)
                    OnboardingStatus.RESET_PHONE -> navController.navigate(R.id.action_global_onboardingResetPhoneFragment, null, onboardingNavOptions)
                    OnboardingStatus.WELCOME_NEW_DEVICE -> navController.navigate(R.id.action_global_onboardingWelcomeNewDeviceFragment, null, onboardingNavOptions)
                    OnboardingStatus.COMPLETED -> {
                        // Just completed, animate wallet
                        walletAnimationShown = false
                        navController.navigate(R.id.action_global_onboardingDoneFragment, null, onboardingNavOptions)
                    }
                    else -> {
                        // Other statuses are ignored
                    }
                }
            }
        }

        // Maps each destination to a navigation bar progress and records it in
        // navigationViewProgress; while walletAnimationShown is false it returns early, leaving
        // both the view and the stored progress as they were.
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            when (destination.id) {
                R.id.walletListFragment -> {
                    if (walletAnimationShown) {
                        navigationViewProgress = 1.0f
                        findViewById<MotionLayout>(R.id.motionLayout).progress = navigationViewProgress
                    } else {
                        // Wait until the wallet animation has shown before switching the navigation to the end
                        return@addOnDestinationChangedListener
                    }
                }
                // Expand the navigation on the main screens
                R.id.authenticateFragment, R.id.messageListFragment, R.id.profileFragment, R.id.shopFragment -> {
                    if (walletAnimationShown) {
                        navigationViewProgress = 1.0f
                        findViewById<MotionLayout>(R.id.motionLayout).progress = navigationViewProgress
                    } else {
                        // Wait until the wallet animation has shown before switching the navigation to the end
                        return@addOnDestinationChangedListener
                    }
                }
                // Collapse the navigation on all other screens
                else -> {
                    // Every destination not listed above, for example onboarding screens,
                    // collapses the navigation bar to progress 0.
                    if (walletAnimationShown) {
                        navigationViewProgress = 0.0f
                        findViewById<MotionLayout>(R.id.motionLayout).progress = navigationViewProgress
                    } else {
                        return@addOnDestinationChangedListener
                    }
                }
            }
        }

        // launchWhenStarted pauses collection while the activity is stopped, so state changes are
        // acted on only when it is visible.
        lifecycleScope.launchWhenStarted {
            appState.observeAppState().collect {
                // Log how long the app took to start up
                appStartupStart?.let { startTime ->
                    val duration = System.currentTimeMillis() - startTime
                    Timber.d("App started in ${duration}ms")
                    appStartupStart = null
                }
                Timber.d("AppState=$it")

                when (it) {
                    AppState.State.UPDATE_REQUIRED -> {
                        navController.navigate(R.id.action_global_updateRequiredFragment)
                    }
                    AppState.State.ONBOARDING_REQUIRED -> {
                        // Starting onboarding changes the onboarding status, which the collector
                        // above turns into navigation.
                        onboardingViewModel.startOnboarding()
                    }
                    AppState.State.LOGGED_IN -> {
                        navController.navigate(
                            R.id.walletListFragment,
                            null,
                            NavOptions.Builder()
                                .setEnterAnim(android.R.anim.fade_in)
                                .setExitAnim(android.R.anim.fade_out)
                                .build()
                        )

                        // Intent handling waits for LOGGED_IN because the wallet and interact
                        // handlers check isLoggedIn and would drop a launch deep link delivered
                        // earlier.
                        refreshNewMessages()
                        // Handle intent that the app was booted with. For example,
                        // check for an email authentication token
                        handleIntent(intent)
                    }
                    else -> {
                        // Ignore other states
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.observeIsUnread().collect {
                // Posting queues the badge update on the view's message queue instead of changing
                // it inside the collector.
                findViewById<NavigationView>(R.id.navigationView).post {
                    findViewById<NavigationView>(R.id.navigationView).setInteractBadgeVisible(it)
                }
            }
        }
    }

    /**
     * Otto calls this when a SplashAnimationStartedEvent is posted on a bus this activity is
     * registered with.
     */
    @Subscribe
    fun onSplashAnimationStarted(event: SplashAnimationStartedEvent) {
        navigationViewProgress = 1.0f
        // Animating to the end completes a transition, which fires the one-shot listener set in
        // onCreate and links the keyboard handling.
        findViewById<MotionLayout>(R.id.motionLayout).transitionToEnd()
    }

    /**
     * Called when the app is open and a new intent is received.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Internal so other classes in the module can ask for a refresh; the coroutine runs only while
     * started.
     */
    internal fun refreshNewMessages() {
        lifecycleScope.launchWhenStarted {
            try {
                // Wait 1 second, then refresh the new messages.
                delay(1000)
                // The one-second delay comes first, so a cancellation while stopping usually lands
                // in the delay and is swallowed by the next catch.
                viewModel.refreshNewMessages()
            } catch (c: CancellationException) {
                // Ignore
            } catch (e: Exception) {
                // Any other failure from the view model is logged and does not reach the coroutine
                // scope.
                errorHandler.logError(e)
            }
        }
    }

    /**
     * See if the provided [intent] contains data that we understand and contains
     * data that we should handle, such as an authentication code for signing in.
     */
    private fun handleIntent(intent: Intent) {
        // A missing data URI or path leaves the intent unhandled without logging.
        intent.data?.also { uri ->
            uri.path?.also {
                Timber.d("Handling uri $uri")

                when {
                    // Order matters: "/app/mytickets/" must be tested before "/app/mytickets",
                    // since the shorter prefix also matches detail paths; "/app/mytickets/42" goes
                    // to the detail handler, "/app/mytickets" to the list.
                    it.startsWith("/app/authenticate/") -> handleAuthenticateUri(uri)
                    it.startsWith("/app/mytickets/") -> handleWalletDetailUri(uri)
                    it.startsWith("/app/mytickets") -> handleWalletListUri(uri)
                    it.startsWith("/app/interact") -> handleInteractUri(uri)
                }
            }
        }
    }

    private fun handleAuthenticateUri(uri: Uri) {
        // Looks only at the first fragment of the nav host's child manager; the code is applied
        // only when that fragment is the email code screen.
        val fragment = navHostFragment.childFragmentManager.fragments[0]
        if (fragment is OnboardingEmailCodeFragment) {
            val code = uri.lastPathSegment
            Timber.d("Extracted authentication code '$code'")
            // Ensure the code only contains digits
            if (!code.isNullOrEmpty() && TextUtils.isDigitsOnly(code)) {
                fragment.setCode(code)
            } else {
                Timber.d("Authentication code $code is invalid. Ignoring it.")
            }
        } else {
            Timber.d("Not expecting an email authentication code. Ignoring it.")
        }
    }

    private fun handleWalletDetailUri(uri: Uri) {
        if (appState.isLoggedIn()) {
            val lastPathSegment = uri.lastPathSegment

            // "/app/mytickets/17" gives eventId 17; a non-numeric last segment such as "abc" makes
            // toLongOrNull return null and the link is only logged.
            val eventId = lastPathSegment?.toLongOrNull()

            Timber.d("Extracted eventId $eventId")

            if (eventId == null) {
                Timber.e("URI $uri is missing an event id")
            } else {
                val args = WalletDetailFragmentArgs(
                    eventId = eventId,
                    ignoreSharedElementTransition = true
                ).toBundle()

                // Popping to the wallet list without removing it leaves the list under the detail,
                // so back returns to the list.
                val navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.walletListFragment, false)
                    .build()

                navController.navigate(R.id.walletDetailFragment, args, navOptions)
            }
        } else {
            Timber.d("Ignoring URI because we're not logged in yet")
        }
    }

    private fun handleWalletListUri(uri: Uri) {
        if (appState.isLoggedIn()) {
            // Popping the wallet list inclusively before navigating to it leaves one wallet list
            // entry instead of stacking a second copy when it is already on the back stack.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.walletListFragment, true)
                .build()

            navController.navigate(R.id.walletListFragment, null, navOptions)
        } else {
            Timber.d("Ignoring URI because we're not logged in yet")
        }
    }

    private fun handleInteractUri(uri: Uri) {
        if (appState.isLoggedIn()) {
            // Clears the wallet list entry and everything above it before opening the message
            // list.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.walletListFragment, true)
                .build()

            navController.navigate(R.id.messageListFragment, null, navOptions)
        } else {
            Timber.d("Ignoring URI because we're not logged in yet")
        }
    }

    override fun onResume() {
        super.onResume()

        @Suppress("DEPRECATION")
        setTaskDescription(ActivityManager.TaskDescription(null, null, ContextCompat.getColor(this, R.color.connect_background)))

        // The update check repeats on every resume, so returning to the app asks again while an
        // update is still available.
        checkForAppUpdate()
    }

    /**
     * Back behaviour depends on the current app state value: onboarding and update-required
     * screens finish or restart instead of popping freely.
     */
    override fun onBackPressed() {
        // Intercept the navigation flow for when back is pressed. Make the user go through the onboarding flow again.
        if (appState.observeAppState().value == AppState.State.ONBOARDING_REQUIRED) {
            if (findNavController(R.id.navHost).currentDestination?.id == R.id.onboardingIntroFragment) {
                Timber.d("Back pressed on onboarding intro")
                finish()
            } else {
                Timber.d("Back pressed after onboarding intro")
                // Leaving a later onboarding step with back sends the user to the start of
                // onboarding rather than the previous step.
                onboardingViewModel.restartOnboarding()
            }
        } else if (appState.observeAppState().value == AppState.State.UPDATE_REQUIRED) {
            if (findNavController(R.id.navHost).currentDestination?.id == R.id.updateRequiredFragment) {
                Timber.d("Back pressed on update required")
                finish()
            } else {
                Timber.d("Back pressed on destination ${findNavController(R.id.navHost).currentDestination?.label} when state == UPDATE_REQUIRED")
                super.onBackPressed()
            }
        } else {
            if (findNavController(R.id.navHost).currentDestination?.id == R.id.walletListFragment) {
                Timber.d("Back pressed on splash. Finishing")
                // The wallet list is the root screen for logged-in users, so back there closes the
                // activity instead of popping.
                finish()
            } else {
                Timber.d("Back pressed on destination ${findNavController(R.id.navHost).currentDestination?.label}")
                super.onBackPressed()
            }
        }
    }

    /**
     * Creates a fresh update manager on each call and asks Play for update info asynchronously;
     * nothing happens if that request fails.
     */
    private fun checkForAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(applicationContext)

        // Fetches the app update info.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // Only an available update that Play allows as IMMEDIATE starts the blocking
                // update flow; a SendIntentException below is dropped, so the app keeps running.
                try {
                    // Request the update.
                    appUpdateManager.startUpdateFlowForResult(
                        // Pass the info that is returned by 'getAppUpdateInfo()'.
                        appUpdateInfo,
                        // Immediate update
                        AppUpdateType.IMMEDIATE,
                        // The current activity making the update request.
                        this,
                        // Include a request code to later monitor this update request.
                        UPDATE_REQUEST_CODE)
                } catch (e: IntentSender.SendIntentException) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Hides the navigation bar while the soft keyboard takes space, when the window shrinks the
     * layout for it.
     */
    private fun linkNavigationAndKeyboard() {
        // 200 dp converted to pixels; at density 2.75 that is 550 px, a gap larger than system
        // bars alone produce.
        val navHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            200f,
            resources.displayMetrics)

        findViewById<MotionLayout>(R.id.motionLayout).viewTreeObserver.addOnGlobalLayoutListener {
            // Ignored until the wallet animation has shown, matching the destination listener's
            // gate.
            if (!walletAnimationShown) {
                return@addOnGlobalLayoutListener
            }

            // If the root view is 2400 px tall and the layout shrinks to 1500 px, the 900 px
            // difference exceeds the threshold and the bar collapses; once the difference falls
            // below it, the stored progress is restored.
            val heightDiff = findViewById<MotionLayout>(R.id.motionLayout).rootView.height - findViewById<MotionLayout>(R.id.motionLayout).height
            if (heightDiff > navHeight) {
                // Keyboard is shown, hide navigation
                findViewById<MotionLayout>(R.id.motionLayout).progress = 0.0f
            } else {
                findViewById<MotionLayout>(R.id.motionLayout).progress = navigationViewProgress
            }
        }
    }

    companion object {
        /**
         * Request code passed to startUpdateFlowForResult with the immediate update request.
         */
        private const val UPDATE_REQUEST_CODE = 3951
    }
}
