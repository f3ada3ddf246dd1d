/*
 * Inflates the app's resources under Robolectric to check what other code finds by id alone: every
 * layout file inflates, key views sit at the types and child positions looked up elsewhere, and
 * the navigation graph holds the destinations and actions in use. All three tests share one themed
 * inflater built from a created FragmentActivity, and the list of layouts comes from the source
 * folder on disk.
 */
package com.melvobex.connect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavHostController
import androidx.navigation.fragment.FragmentNavigator
import com.melvobex.connect.ui.view.NavigationView
import com.melvobex.connect.wallet.QrView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    // A FragmentActivity's inflater handles the layouts' FragmentContainerViews; the wrapper gives the app theme.
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
    private val context = ContextThemeWrapper(activity, R.style.Theme_Connect)
    /**
     * Cloning keeps the activity inflater's factories while resolving attributes through the
     * themed wrapper.
     */
    private val inflater = activity.layoutInflater.cloneInContext(context)

    /**
     * The throwaway FrameLayout parent lets the root's layout_ attributes be read, while
     * attachToRoot false leaves the view detached.
     */
    private fun inflate(layout: Int): View = inflater.inflate(layout, FrameLayout(context), false)

    /**
     * Only direct children are listed, in order; a child without an id gives View.NO_ID, so the
     * list also pins positions.
     */
    private fun ids(group: ViewGroup) = (0 until group.childCount).map { group.getChildAt(it).id }

    @Test
    fun everyLayoutInflates() {
        // The relative path resolves against the working directory, so the test expects to run
        // from the module folder; list() gives null if the folder is missing, and !! then throws.
        val names = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()
        // An empty or wrong folder fails here rather than passing with no layout checked.
        assertTrue(names.size >= 53)
        names.forEach { name ->
            val id = context.resources.getIdentifier(name, "layout", context.packageName)
            // getIdentifier returns 0 for a file with no matching layout resource; the name is the
            // failure message.
            assertNotEquals(name, 0, id)
            assertNotNull(name, inflate(id))
        }
    }

    @Test
    fun layoutsHoldTheStructureTheCodeReliesOn() {
        val main = inflate(R.layout.main)
        assertEquals(R.id.mainRoot, main.id)
        // The activity's MotionLayout is found before any HeroButton's own one inside the nav host.
        assertTrue(main.findViewById<View>(R.id.motionLayout) is MotionLayout)
        // The MotionLayout must be a direct child of the root, not one nested in a HeroButton.
        assertEquals(main, main.findViewById<View>(R.id.motionLayout).parent)
        assertTrue(main.findViewById<View>(R.id.navHost) is FragmentContainerView)
        assertTrue(main.findViewById<View>(R.id.navigationView) is NavigationView)
        assertTrue(main.findViewById<View>(R.id.messageWrapper) is LinearLayout)

        // scanning, busy, success
        assertEquals(3, inflate(R.layout.authenticate_camera).findViewById<ViewAnimator>(R.id.contentWrapper).childCount)

        val ticket = inflate(R.layout.ticket)
        val status = ids(ticket.findViewById<ViewAnimator>(R.id.ticketStatusViewAnimator))
        // ViewAnimator shows children by index, so the positions are fixed: 0 locked, 2 QR, 4
        // sent, with 1 and 3 carrying no id.
        assertEquals(listOf(R.id.ticketStatusLocked, View.NO_ID, R.id.qrView, View.NO_ID, R.id.ticketStatusSent), status)
        assertTrue(ticket.findViewById<View>(R.id.qrView) is QrView)
        val buttons = ids(ticket.findViewById<ViewAnimator>(R.id.ticketButtonViewAnimator))
        assertEquals(
            listOf(View.NO_ID, R.id.ticketButtonShowQr, R.id.ticketButtonShowScanned, R.id.ticketButtonSend, R.id.ticketButtonSent),
            buttons
        )
        assertNotNull(ticket.findViewById<View>(R.id.includedFields).findViewById<View>(R.id.value3Divider))

        // BasicToolbar reads its attributes by index: 0 light (hides the shadow), 1 title.
        val detail = inflate(R.layout.wallet_detail)
        // The toolbar in wallet_detail is light, so inflation alone must hide its shadow.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.toolbarShadowView).visibility)
        val profile = inflate(R.layout.profile_fragment)
        assertEquals(context.getString(R.string.profile_title), profile.findViewById<TextView>(R.id.toolbarTitleView).text)
    }

    @Test
    fun navigationGraphHoldsEveryDestinationAndActionTheCodeUses() {
        val controller = NavHostController(context)
        // Fragment destinations need a FragmentNavigator registered before the graph is inflated.
        controller.navigatorProvider.addNavigator(FragmentNavigator(context, activity.supportFragmentManager, R.id.navHost))
        val graph = controller.navInflater.inflate(R.xml.nav_graph)

        // The root's id names the global actions' class SharedElementDirections.
        assertEquals("shared_element", context.resources.getResourceEntryName(graph.id))
        assertEquals(R.id.emptyEntryFragment, graph.startDestination)
        assertEquals(R.id.onboardingPhoneInputFragment, graph.getAction(R.id.action_global_onboardingPhoneInputFragment)?.destinationId)
        assertEquals(R.id.profilePictureFragment, graph.getAction(R.id.action_global_profilePictureFragment)?.destinationId)
        assertEquals(R.id.walletDetailFragment, graph.findNode(R.id.walletListFragment)?.getAction(R.id.action_detail)?.destinationId)
        assertEquals(R.id.galleryActivity, graph.findNode(R.id.messageListFragment)
            ?.getAction(R.id.action_messageListFragment_to_galleryActivity)?.destinationId)
        // NavigationView's tab ids are the destination ids it navigates to.
        val tabs = LayoutInflater.from(context).inflate(R.layout.navigation_view, FrameLayout(context), false) as ViewGroup
        // Each tab id must be both a view in navigation_view and a node of the graph.
        listOf(R.id.walletListFragment, R.id.shopFragment, R.id.authenticateFragment, R.id.messageListFragment, R.id.profileFragment)
            .forEach { id -> assertNotNull(tabs.findViewById(id)); assertNotNull(graph.findNode(id)) }
    }
}
