/*
 * Shows the message list screen: it injects its error handler, gets a fragment-scoped
 * MessageListViewModel and keeps one MessageAdapter for the fragment's whole life. Once the view
 * exists, it attaches the adapter and a scroll listener, then collects the view model's message
 * stream while the view is started and submits each list to the adapter. Read state is reported
 * for the first fully visible row after the first load and whenever scrolling stops. New messages
 * are fetched on every resume, and link or gallery taps from rows come back through
 * InteractionListener.
 */
package com.melvobex.connect.message

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvobex.connect.R
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.message.gallery.Gallery
import com.melvobex.connect.message.interaction.InteractionListener
import com.melvobex.connect.ui.BaseFragment
import dev.chrisbanes.insetter.applySystemWindowInsetsToPadding
import kotlinx.coroutines.flow.collect
import java.util.concurrent.CancellationException

internal class MessageListFragment : BaseFragment(R.layout.interact_fragment), InteractionListener {
    private lateinit var viewModel: MessageListViewModel
    /**
     * Left non-private and assigned by the component's inject call in onCreate; it must not be
     * used before then.
     */
    lateinit var errorHandler: ErrorHandler
    private lateinit var adapter: MessageAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConnectApp[requireActivity()].component().inject(this)

        val viewModelFactory = ViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, viewModelFactory).get(MessageListViewModel::class.java)

        // The adapter is created here rather than in onViewCreated, so it outlives view recreation
        // and keeps its current list.
        adapter = MessageAdapter(this, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<View>(R.id.recyclerView).applySystemWindowInsetsToPadding(bottom = true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            DividerItemDecoration(
                requireView().findViewById<RecyclerView>(R.id.recyclerView).context,
                DividerItemDecoration.VERTICAL
            )
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addOnScrollListener(recyclerViewScrollListener)
        // Collection runs in the view lifecycle's scope, so it stops when the view is destroyed
        // and pauses while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.observeMessages().collect {
                // Checked before submitList, since afterwards the count would already include the
                // new items; an empty adapter marks the first load.
                val isFirstData =
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 0
                // The callback runs once the diff has been applied, so scrolling and reading
                // positions see the new rows.
                adapter.submitList(it) {
                    if (isFirstData) {
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
                        // Give the list time to settle before marking the visible message as read,
                        // unless the view was destroyed meanwhile
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).postDelayed(
                            {
                                // The view check matters because the delayed runnable can fire
                                // after onDestroyView, when requireView would throw.
                                if (this@MessageListFragment.view != null) setMessageRead()
                            },
                            400
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen always asks for new messages.
        refreshNewMessages()
    }

    private fun refreshNewMessages() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            try {
                viewModel.refreshNewMessages()
            } catch (ex: CancellationException) {
                // ignore
            } catch (ex: Exception) {
                errorHandler.logError(ex)
                showError(errorHandler.getLabel(ex))
            }
        }
    }

    /**
     * Index 0 is treated as the newest message, the same position the first load scrolls to.
     */
    fun scrollToLatestMessage() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(0)
    }

    private val recyclerViewScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Marking only on IDLE reports one message per scroll, not every frame in between.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                setMessageRead()
            }
        }
    }

    private fun setMessageRead() {
        val currentList = adapter.currentList
        // findFirstCompletelyVisibleItemPosition returns NO_POSITION (-1) when no row is fully
        // visible; getOrNull then yields null and nothing is marked.
        val message = currentList.getOrNull(
            (requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager)
                .findFirstCompletelyVisibleItemPosition()
        )
        if (message != null) {
            viewModel.setMessageRead(message)
        }
    }

    override fun onLinkClicked(url: String) {
        try {
            // startActivity throws when no installed app can handle the URL; the error is shown
            // and logged instead of crashing.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ex: Exception) {
            showError(errorHandler.getLabel(ex))
            errorHandler.logError(ex)
        }
    }

    override fun onGalleryClicked(gallery: Gallery) {
        // Uses the generated navigation directions to open the gallery activity, passing the
        // Gallery as its argument.
        findNavController().navigate(
            MessageListFragmentDirections.actionMessageListFragmentToGalleryActivity(
                gallery
            )
        )
    }
}
