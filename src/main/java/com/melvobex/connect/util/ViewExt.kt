/*
 * Extension helpers for Android views: slide navigation animations, system-inset padding that also
 * rebuilds enclosing MotionLayout scenes, dp-to-px conversion, TextView formatting, URI launching,
 * transient in-app messages and keyboard control. showMessage is the hub for user feedback: it
 * climbs to the mainRoot view, inflates a message into that view's messageWrapper, and removes the
 * message on click, on fling or after a delay. openUri reports its failures through showMessage.
 * The JvmName-annotated top-level functions expose openUri and hideKeyboard as plain functions
 * that take the view as an argument.
 */
package com.melvobex.connect.util

import android.annotation.SuppressLint
import android.content.Context.INPUT_METHOD_SERVICE
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.navigation.NavOptions

import com.melvobex.connect.R

import dev.chrisbanes.insetter.InsetDimension
import dev.chrisbanes.insetter.Insetter

import java.util.EnumSet

/**
 * Forward navigation slides in from the right and out to the left, and back navigation mirrors it,
 * so pop enters from the left and exits to the right.
 */
val slideNavOptions = NavOptions.Builder()
	.setEnterAnim(R.anim.slide_in_right)
	.setExitAnim(R.anim.slide_out_left)
	.setPopEnterAnim(R.anim.slide_in_left)
	.setPopExitAnim(R.anim.slide_out_right)
	.build()

fun View.applySystemWindowInsetsToPaddingAndRebuildScenes(
	left: Boolean = false,
	top: Boolean = false,
	right: Boolean = false,
	bottom: Boolean = false
) {
	// Each insets dispatch reapplies padding from the view's initial state rather than adding to
	// the current padding, so repeated dispatches do not accumulate.
	Insetter.setOnApplyInsetsListener(this) { view, insets, initialState ->
		Insetter.applyInsetsToView(
			view,
			insets,
			initialState,
			generateEnumSet(left, top, right, bottom),
			null, null, null
		)
		rebuildMotionLayoutScenesInParents(view.parent)
	}
}

private fun generateEnumSet(
	left: Boolean,
	top: Boolean,
	right: Boolean,
	bottom: Boolean
): EnumSet<InsetDimension>? {
	// Returns null instead of an empty set when no side is selected.
	if (!left && !top && !right && !bottom) return null
	return EnumSet.noneOf(InsetDimension::class.java).also {
		if (left) it.add(InsetDimension.LEFT)
		if (top) it.add(InsetDimension.TOP)
		if (right) it.add(InsetDimension.RIGHT)
		if (bottom) it.add(InsetDimension.BOTTOM)
	}
}

// Walks up the hierarchy so every enclosing MotionLayout picks up the changed padding
private fun rebuildMotionLayoutScenesInParents(parent: ViewParent) {
	if (parent is MotionLayout) {
		parent.rebuildScene()
	}

	// Recursion stops once the next ancestor is not a ViewGroup, which happens at the top of the
	// hierarchy; the starting parent is itself checked for MotionLayout before climbing.
	if (parent.parent is ViewGroup) {
		rebuildMotionLayoutScenesInParents(parent.parent)
	}
}

/**
 * Multiplies before the integer division, so at 420 dpi 10.toPx() gives 26.
 */
fun Int.toPx(): Int = this * Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT

fun TextView.underline(enable: Boolean) {
	// Only the underline bit is toggled; other paint flags such as strike-through are preserved.
	paintFlags = when (enable) {
		true -> paintFlags or Paint.UNDERLINE_TEXT_FLAG
		false -> paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
	}
}

fun TextView.textWithEmail(@StringRes stringRes: Int, email: String) {
	val text = SpannableString(context.getString(stringRes, email))
	// Only the first occurrence of the email in the formatted string is bolded; if the resource
	// text does not contain it, the text is set without a span.
	val start = text.toString().indexOf(email)
	if (start != -1) {
		text.setSpan(Formatter.SPAN_BOLD, start, start + email.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
	}
	this.text = text
}

fun TextView.setTextOrHide(text: String?) {
	// Null and "" both hide the view and leave its previous text in place.
	if (text.isNullOrEmpty()) {
		visibility = View.GONE
	} else {
		this.text = text
		visibility = View.VISIBLE
	}
}

fun View.openUri(uri: String) {
	try {
		// Any failure, whether from parsing the URI or from starting the activity, lands in the
		// catch block; an exception with a null message is swallowed silently.
		context.startActivity(Intent.parseUri(uri, 0))
	} catch (e: Exception) {
		e.message?.let { this.showMessage(it, color = R.color.connect_invalid_100) }
	}
}

// A JVM name of its own: the extension above already compiles to openUri(View, String).
@JvmName("openUriFrom")
fun openUri(view: View, uri: String) = view.openUri(uri)

// Climbs up to the main root view and returns its message container
private fun View.findMessageWrapper(): ViewGroup {
	// Precondition: this view must sit under a view whose id is mainRoot, otherwise the climb
	// reaches a parent that is not a View and the cast fails.
	return if (this.id == R.id.mainRoot) this.findViewById(R.id.messageWrapper)
	else (parent as View).findMessageWrapper()
}

@SuppressLint("ClickableViewAccessibility")
fun View.showMessage(
	text: String,
	indefinite: Boolean = false,
	@ColorRes color: Int = R.color.connect_notification_msg_100,
	@DrawableRes icon: Int = 0,
	clickListener: View.OnClickListener? = null
) {
	val messageWrapper = findMessageWrapper()
	// Inflated with attachToRoot false so the wrapper's layout params apply but the view is added
	// explicitly below, after its listeners are set.
	val messageView = LayoutInflater.from(context).inflate(R.layout.message, messageWrapper, false)
	messageView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))

	clickListener?.let { listener ->
		messageView.setOnClickListener {
			// The message is removed before the caller's listener runs, so a click always
			// dismisses it.
			messageWrapper.removeView(it)
			listener.onClick(it)
		}
	}

	val messageText = messageView.findViewById<TextView>(R.id.messageText)
	messageText.text = text

	val messageIcon = messageView.findViewById<ImageView>(R.id.messageIcon)
	messageIcon.setImageResource(icon)
	// An icon of 0 clears the image and hides the ImageView entirely.
	messageIcon.isGone = icon == 0

	val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
		override fun onFling(
			e1: MotionEvent?,
			e2: MotionEvent?,
			velocityX: Float,
			velocityY: Float
		): Boolean {
			messageWrapper.removeView(messageView)
			return true
		}
	})

	messageView.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
	messageWrapper.addView(messageView)

	// The 4000 ms removal is still posted even if a click or fling has already removed the
	// message.
	if (!indefinite) messageView.postDelayed({ messageWrapper.removeView(messageView) }, 4000)
}

fun View.hideKeyboard() {
	(context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
		.hideSoftInputFromWindow(windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()

fun EditText.showKeyboard() {
	requestFocus()
	val inputMethodManager = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
	// requestFocus comes first because the soft keyboard attaches to the focused view.
	inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun ViewAnimator.setDisplayedChildIfNeeded(position: Int) {
	// Assignment happens only when the position differs, so asking for the child already shown
	// triggers no switch.
	if (displayedChild != position) {
		displayedChild = position
	}
}
