/*
 * Base fragment that injects the Otto bus on creation, keeps it registered from resume to pause,
 * and on each resume restyles the window's status bar for the fragment's type, blending the colour
 * over 200 ms. When the view is created, it pads the first toolbar and scroll view with system
 * window insets and scrolls focused edit fields into view inside their scroll view. It also
 * records text watchers added through a resume-scoped helper, so the next resume removes them
 * before new ones are added. Handler callbacks are dropped on stop.
 */
package com.melvobex.connect.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.squareup.otto.Bus
import com.melvobex.connect.R
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.onboarding.OnboardingIntroFragment
import com.melvobex.connect.shop.ShopFragment
import com.melvobex.connect.ui.view.BasicToolbar
import com.melvobex.connect.util.applySystemWindowInsetsToPaddingAndRebuildScenes
import com.melvobex.connect.util.showMessage
import com.melvobex.connect.wallet.WalletDetailFragment
import com.melvobex.connect.wallet.WalletListFragment
import dev.chrisbanes.insetter.applySystemWindowInsetsToPadding
import javax.inject.Inject
import timber.log.Timber

/**
 * Base fragment for use with the [androidx.fragment.app.FragmentActivity]
 */
abstract class BaseFragment : Fragment {

    /**
     * Filled in onCreate by the app component; it must not be read before that call.
     */
    @Inject
    lateinit var bus: Bus

    constructor()

    constructor(@LayoutRes resId: Int) : super(resId)

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * onStop empties its queue.
     */
    @Suppress("ProtectedInFinal") // Reason: used by subclasses
    protected val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Injection happens here, so bus is set before onResume registers it.
        ConnectApp.get(activity).component().inject(this)
    }

    /**
     * The colours are resolved on first use, normally in the first onResume, because
     * requireContext throws before the fragment is attached.
     */
    private val whiteSolidColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.connect_white_100)
    }

    private val whiteStatusBarColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.connect_status_bar_background_white)
    }

    private val blackStatusBarColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.connect_status_bar_background_black)
    }

    /**
     * Sets system UI flags and animates the window's status bar towards a colour chosen by
     * fragment type; it runs on every resume.
     */
    @SuppressLint("WrongConstant")
    private fun styleStatusBar() {
        // Below Android M the light status bar flag does not exist, so styling is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        // Fragments marked NeutralAboutStatusBar leave the status bar exactly as the previous
        // screen set it.
        if (this is NeutralAboutStatusBar) return

        // These five fragment types draw behind the status bar and get a translucent status bar
        // colour instead of solid white.
        val fullScreen = this is WalletListFragment
                || this is ShopFragment
                || this is OnboardingIntroFragment
                || this is UpdateRequiredFragment
                || this is WalletDetailFragment
        // The colour is read before any change, so the blend starts from what is on screen.
        val currentStatusBarColor = requireActivity().window.statusBarColor
        val targetColor: Int

        if (fullScreen) {
            Timber.d("Styling status bar for full screen fragment ${this::class.java.simpleName}")
            with(requireActivity().window) {
                // WalletDetailFragment clears the light status bar flag so icons draw light on its
                // black status bar; every other branch sets the flag for dark icons.
                if (this@BaseFragment is WalletDetailFragment) {
                    decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } else {
                    decorView.systemUiVisibility = decorView.systemUiVisibility or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
            targetColor = if (this@BaseFragment is WalletDetailFragment) blackStatusBarColor else whiteStatusBarColor

        } else {
            Timber.d("Styling status bar for non-full screen fragment ${this::class.java.simpleName}")
            with(requireActivity().window) {
                // Non-full-screen fragments get the same layout flags as full-screen ones; only
                // the target colour differs.
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            targetColor = whiteSolidColor
        }

        // When the window already shows the target colour, no new animation starts and any running
        // blend is left running.
        if (currentStatusBarColor != targetColor) {
            // Cancelling first keeps two animators from writing the status bar colour at once.
            blendStatusBarColorAnimation?.cancel()
            blendStatusBarColorAnimation = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                addUpdateListener {
                    requireActivity().window.statusBarColor = blendColors(currentStatusBarColor, targetColor, animatedFraction)
                }
                duration = 200L
                start()
            }
        }
    }

    /**
     * Linear per-channel blend where a ratio of 0 gives color1 and 1 gives color2. For example,
     * red 255 to 0 at ratio 0.25 gives 0×0.25 + 255×0.75 = 191.25, which truncates to 191.
     */
    private fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
        val inverseRatio = 1f - ratio
        val a = Color.alpha(color2) * ratio + Color.alpha(color1) * inverseRatio
        val r = Color.red(color2) * ratio + Color.red(color1) * inverseRatio
        val g = Color.green(color2) * ratio + Color.green(color1) * inverseRatio
        val b = Color.blue(color2) * ratio + Color.blue(color1) * inverseRatio
        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first BasicToolbar found gets the top inset as padding.
        findFirstChildView(requireView(), BasicToolbar::class.java)?.also { toolbar ->
            Timber.d("Insetting toolbar of ${this::class.java.canonicalName}")
            toolbar.applySystemWindowInsetsToPaddingAndRebuildScenes(
                top = true,
            )
        }
        // The first NestedScrollView gets the bottom inset as padding.
        findFirstChildView(requireView(), NestedScrollView::class.java)?.also { view ->
            Timber.d("Insetting NestedScrollView of ${this::class.java.canonicalName}")
            view.applySystemWindowInsetsToPadding(
                bottom = true,
            )
        }

        // Each AppCompatEditText in the view tree gets a focus listener, replacing any listener
        // set earlier; a subclass that sets its own after this call replaces this one.
        findAllChildViews(requireView(), AppCompatEditText::class.java).forEach { editText ->
            editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // The search starts at the field itself and climbs parents; when no
                    // NestedScrollView encloses the field, nothing scrolls.
                    findParentView(editText, NestedScrollView::class.java)?.also { parent ->
                        editText.postDelayed({
                            val position = IntArray(2)
                            editText.getLocationOnScreen(position)
                            // editText.y is the field's offset within its direct parent, and it is
                            // used as the vertical scroll target after a 150 ms delay.
                            parent.smoothScrollTo(0, editText.y.toInt())
                        }, 150L)
                    }
                }
            }
        }
    }

    /**
     * Depth-first search in child order for a view whose class is exactly clazz; subclasses do not
     * match, and a match's own children are not searched.
     */
    private fun <T : View> findFirstChildView(view: View, clazz: Class<T>): T? {
        return when {
            view.javaClass == clazz -> clazz.cast(view)
            view is ViewGroup -> {
                // children is a lazy sequence, so firstOrNull stops the walk at the first subtree
                // that yields a match.
                view.children
                    .mapNotNull {
                        findFirstChildView(it, clazz)
                    }
                    .firstOrNull()
            }
            else -> null
        }
    }

    /**
     * Collects every exact-class match depth first in child order; an empty tree or no match gives
     * an empty list.
     */
    private fun <T : View> findAllChildViews(view: View, clazz: Class<T>): List<T> {
        return when {
            view.javaClass == clazz -> listOf(clazz.cast(view))
            view is ViewGroup -> {
                view.children
                    .flatMap {
                        findAllChildViews(it, clazz).asSequence()
                    }.toList()
            }
            else -> emptyList()
        }
    }

    /**
     * Walks from the view itself up the parent chain and returns null once the parent is no longer
     * a View, as at the view root.
     */
    private fun <T : View> findParentView(view: View, clazz: Class<T>): T? {
        return when {
            view.javaClass == clazz -> clazz.cast(view)
            view.parent is View -> findParentView(view.parent as View, clazz)
            else -> null
        }
    }

    /**
     * The running status bar blend, if any; onPause cancels and nulls it.
     */
    private var blendStatusBarColorAnimation: ValueAnimator? = null

    /** The text watchers that the last resume added through [addResumeTextChangedListener]. */
    private val resumeTextWatchers = mutableListOf<Pair<TextView, TextWatcher>>()

    /**
     * Adds a text watcher until the next resume, which removes it before the subclass adds its
     * own, so each change of the text runs one watcher of each kind. It stays through a pause, so
     * text set while paused (a picker's result) still reaches it.
     */
    protected fun TextView.addResumeTextChangedListener(watcher: TextWatcher) {
        addTextChangedListener(watcher)
        // The exact pair is kept so onResume can remove this same watcher instance from this same
        // field.
        resumeTextWatchers += this to watcher
    }

    override fun onResume() {
        super.onResume()
        // This runs inside super.onResume, before a subclass's onResume body adds its watchers
        // again, so two resumes never leave two copies of a watcher on a field.
        resumeTextWatchers.forEach { (field, watcher) -> field.removeTextChangedListener(watcher) }
        resumeTextWatchers.clear()
        // Styling runs on every resume, so returning to a fragment restores its status bar after
        // another screen changed it.
        styleStatusBar()
        // A second registration throws IllegalArgumentException, which is swallowed so the rest of
        // resume is unaffected.
        try {
            bus.register(this)
        } catch (exception: IllegalArgumentException) {
            // Already registered with the bus
        }
    }

    override fun onPause() {
        // The animator is cancelled before the fragment pauses, so no update listener calls
        // requireActivity later.
        blendStatusBarColorAnimation?.cancel()
        blendStatusBarColorAnimation = null
        super.onPause()
        // Unregistering here pairs with the registration in onResume, so bus events reach the
        // fragment only while it is resumed.
        bus.unregister(this)
    }

    override fun onStop() {
        // Ensure we don't leave any pending runnables
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The watchers are not removed here because their views are being destroyed; clearing only
        // drops references to those old views, so the next resume does not touch them.
        resumeTextWatchers.clear()
    }

    /**
     * Returns null and shows nothing when the fragment has no view.
     */
    fun showError(message: String) = view?.showMessage(
        text = message,
        color = R.color.connect_invalid_100,
    )
}
