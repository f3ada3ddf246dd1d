package com.melvobex.connect.wallet

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.melvobex.connect.JobTest
import com.melvobex.connect.R

/** Steps through the wallet screens of the running app, shared by the wallet jobs (5–7). */
abstract class WalletJobTest : JobTest() {

    /** The screen of type [T], once it is shown with its view. */
    protected inline fun <reified T : Fragment> shown(): T {
        settle { (current as? T)?.view != null }
        return current as T
    }

    /** The wallet list of a kept session, once it holds the backend's wallet (3 events, header, 2 featured, browse all). */
    protected fun openWallet(): RecyclerView {
        keptSession()
        launch()
        val list = shown<WalletListFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        settle { list.adapter?.itemCount == 7 }
        return list
    }

    /** Row [position] of [list], scrolled into view. */
    protected fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        settle { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps wallet row [position] and waits for the detail with its tabs. */
    protected fun openDetail(list: RecyclerView, position: Int): WalletDetailFragment {
        row(list, position).performClick()
        val detail = shown<WalletDetailFragment>()
        settle { detail.requireView().findViewById<ViewPager>(R.id.viewPager).adapter != null }
        return detail
    }

    /** Ticket card [position] of the detail's pager. */
    protected fun card(position: Int): View {
        val pages = current!!.requireView().findViewById<ViewPager2>(R.id.ticketViewPager).getChildAt(0) as RecyclerView
        settle { pages.findViewHolderForLayoutPosition(position) != null }
        return pages.findViewHolderForLayoutPosition(position)!!.itemView
    }

    protected fun View.shownChild(animator: Int) = findViewById<ViewAnimator>(animator).displayedChild

    protected fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The messages shown over the screens. */
    protected fun messages(): List<String> = activity.findViewById<ViewGroup>(R.id.messageWrapper).let { wrapper ->
        (0 until wrapper.childCount).map { wrapper.getChildAt(it).text(R.id.messageText) }
    }
}
