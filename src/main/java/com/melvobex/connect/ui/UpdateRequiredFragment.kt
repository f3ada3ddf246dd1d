package com.melvobex.connect.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.navigation.fragment.findNavController

import com.melvobex.connect.BuildConfig
import com.melvobex.connect.R
import com.melvobex.connect.ui.view.HeroButton
import com.melvobex.connect.util.openUri
import com.melvobex.connect.util.showMessage
import com.melvobex.connect.util.slideNavOptions

class UpdateRequiredFragment : BaseFragment(R.layout.update_required)
{
	private val slideshowSize by lazy { resources.getInteger(R.integer.onboarding_slideshow_size) }

	/**
	 * The scroll view's touch listener consumes every touch without calling performClick, hence
	 * the suppression.
	 */
	@SuppressLint("ClickableViewAccessibility")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)

		//Prevent the scroll view from allowing interactions.
		view.findViewById<HorizontalScrollView>(R.id.backgroundScrollView).setOnTouchListener { _, _ -> true }

		//Dynamically add its content.
		val backgroundScrollView = view.findViewById<View>(R.id.backgroundScrollView)
		// The image width is derived from the scroll view's width, which is zero before layout. So
		// the image is added now if the view is already laid out, otherwise after its first
		// layout.
		if (ViewCompat.isLaidOut(backgroundScrollView) && !backgroundScrollView.isLayoutRequested)
		{
			addBackground()
		}
		else
		{
			backgroundScrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener
			{
				override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int)
				{
					// Removed before adding, so later layout passes never add a second image.
					view.removeOnLayoutChangeListener(this)
					addBackground()
				}
			})
		}

		//Set the market button and open the app in the store.
		view.findViewById<HeroButton>(R.id.heroButton).setOnClickListener {
			requireView().findViewById<HeroButton>(R.id.heroButton).openUri("https://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}")
		}

		//Show the obsolete message; tapping it opens more info.
		view.findViewById<HeroButton>(R.id.heroButton).showMessage(getString(R.string.obsolete_message), true, R.color.connect_invalid_100, R.drawable.ic_info) {
			// Opens the info screen with the obsolete title shown as both toolbar and title.
			findNavController().navigate(
					R.id.infoFragment,
					InfoFragmentArgs(getString(R.string.obsolete_title), getString(R.string.obsolete_title), getString(R.string.obsolete_text)).toBundle(),
					slideNavOptions
			)
		}
	}

	private fun addBackground()
	{
		val slideshowImage = ImageView(context).apply {
			// The width spans slideshowSize screens of the scroll view, e.g. 1080 px × 4 = 4320
			// px.
			layoutParams = ViewGroup.LayoutParams(view!!.findViewById<HorizontalScrollView>(R.id.backgroundScrollView).width * slideshowSize, ViewGroup.LayoutParams.MATCH_PARENT)
			setImageResource(R.drawable.slideshow_background)
			scaleType = ImageView.ScaleType.CENTER_CROP
		}
		view!!.findViewById<FrameLayout>(R.id.backgroundImageWrapper).addView(slideshowImage)
	}
}
