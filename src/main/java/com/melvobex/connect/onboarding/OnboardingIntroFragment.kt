/*
 * Shows the onboarding intro as a pager of slideshowSize pages, where the first page holds a
 * scaled logo and the others are blank, over a background image wider than the screen that pans in
 * step with swiping. The ViewModel is fetched in onCreate, before onViewCreated wires the hero
 * button to completeIntro on it. The background image is built only once the scroll view has been
 * laid out, because its width is derived from the scroll view's width.
 */
package com.melvobex.connect.onboarding

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.melvobex.connect.R
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.onboarding.model.OnboardingViewModel
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.view.HeroButton

class OnboardingIntroFragment : BaseFragment(R.layout.onboarding_intro) {
    /**
     * Lazy, so the resource is read on first use in onViewCreated, when the fragment is attached
     * and resources are reachable.
     */
    private val slideshowSize by lazy { resources.getInteger(R.integer.onboarding_slideshow_size) }
    private lateinit var viewModel: OnboardingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so other fragments that ask the activity's provider for this
        // class get the same instance.
        viewModel =
            ViewModelProvider(requireActivity(), ViewModelFactory(requireContext())).get(
                OnboardingViewModel::class.java
            )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The background only follows the pager; direct touches are swallowed.
        view.findViewById<HorizontalScrollView>(R.id.backgroundScrollView).setOnTouchListener { _, _ -> true }
        // Waits for layout because the width is 0 before measuring. For example, a 1080 px wide
        // scroll view and 4 slides give a 4320 px wide image.
        view.findViewById<HorizontalScrollView>(R.id.backgroundScrollView).doOnPreDraw {
            ImageView(context).also {
                it.layoutParams = ViewGroup.LayoutParams(
                    view.findViewById<HorizontalScrollView>(R.id.backgroundScrollView).width * slideshowSize,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                it.setImageResource(R.drawable.slideshow_background)
                it.scaleType = ImageView.ScaleType.CENTER_CROP
                view.findViewById<FrameLayout>(R.id.backgroundImageWrapper).addView(it)
            }
        }

        view.findViewById<ViewPager>(R.id.viewPager).adapter = IntroAdapter(slideshowSize)
        view.findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // One page's share of the image width. With a 4320 px wrapper and 4 slides the
                // step is 1080, so position 1 at offset 0.5 scrolls to 1080 + 540 = 1620.
                val step =
                    view.findViewById<FrameLayout>(R.id.backgroundImageWrapper).width / slideshowSize
                view.findViewById<HorizontalScrollView>(R.id.backgroundScrollView)
                    .scrollTo((position * step + step * positionOffset).toInt(), 0)
            }

            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })

        view.findViewById<HeroButton>(R.id.heroButton).setOnClickListener {
            viewModel.completeIntro()
        }
    }

    class IntroAdapter(private val size: Int) : PagerAdapter() {
        /**
         * Only position 0 gets content. The other pages are empty views, so swiping them reveals
         * only the panning background.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            if (position == 0) {
                LayoutInflater.from(container.context)
                    .inflate(R.layout.onboarding_slideshow_logo, container, false).also { v ->
                    ResourcesCompat.getFloat(
                        v.findViewById<View>(com.melvobex.connect.cultuurticketsmechelen.R.id.imageView).resources,
                        R.dimen.logo_slideshow_scale_x
                    ).also {
                        // The same float from the dimen resource is applied to both axes, so the
                        // logo keeps its proportions.
                        v.findViewById<View>(com.melvobex.connect.cultuurticketsmechelen.R.id.imageView).scaleX = it
                        v.findViewById<View>(com.melvobex.connect.cultuurticketsmechelen.R.id.imageView).scaleY = it
                    }
                    container.addView(v)
                }
            } else View(container.context).also { container.addView(it) }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * Each item object is the page view itself, so identity is the match test.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun getCount(): Int = size

        /**
         * POSITION_NONE makes the pager drop and rebuild every page whenever notifyDataSetChanged
         * is called.
         */
        override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE
    }

}
