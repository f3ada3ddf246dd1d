/*
 * Provides a bottom navigation bar whose item view ids double as NavController destination ids.
 * Tapping an unselected item navigates to it, and tapping the selected item calls the reselect
 * listener with its id. Highlighting follows the controller's destination changes, not the taps.
 * setupWithNavController must run before any tap, because both lateinit fields are read in the
 * click handler.
 */
package com.melvobex.connect.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.melvobex.connect.BuildConfig
import com.melvobex.connect.R
import kotlinx.android.synthetic.main.navigation_view.view.*

class NavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Accessing this before setupWithNavController throws UninitializedPropertyAccessException.
    private lateinit var navController: NavController
    private lateinit var reselectListener: (Int) -> Unit
    private val views: List<View>

    init {
        LayoutInflater.from(context).inflate(R.layout.navigation_view, this, true)

        // The shop item appears only when SHOP_URL is neither null nor blank.
        shopFragment.isVisible = !BuildConfig.SHOP_URL.isNullOrBlank()
        authenticateFragment.isVisible = false
        messageListFragment.isVisible = true

        // The wallet item must stay first, because selectView compares against views[0].
        views = listOf(
            walletListFragment,
            shopFragment,
            authenticateFragment,
            messageListFragment,
            profileFragment
        )

        views.forEach { item ->
            item.setOnClickListener { view ->
                if (!view.isSelected) {
                    selectView(view)
                } else {
                    reselectListener(view.id)
                }
            }
        }
    }

    // The back stack is popped to the wallet destination, and the pop is inclusive only when the
    // target is the wallet itself. For example, tapping profile from shop leaves wallet then
    // profile on the stack, while tapping wallet leaves a single wallet entry.
    private fun selectView(view: View) {
        navController.navigate(
            view.id,
            null,
            NavOptions.Builder()
                .setPopUpTo(walletListFragment.id, view.id == views[0].id)
                .build()
        )
    }

    fun setupWithNavController(
        navController: NavController,
        reselectListener: (Int) -> Unit
    ) {
        this.navController = navController
        this.reselectListener = reselectListener

        // If a destination has no matching item view, every item stays unselected.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            views.forEach { it.isSelected = false }
            val selectedItemView = findViewById<View>(destination.id)
            selectedItemView?.isSelected = true
        }
    }

    fun setInteractBadgeVisible(isVisible: Boolean) {
        messageListBadgeView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
