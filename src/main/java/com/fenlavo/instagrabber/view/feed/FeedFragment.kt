/*
 * Shows a paged timeline feed in a RecyclerView and, on first load, scrolls to the item index
 * passed in the "position" argument. onViewCreated sets things up in a fixed order. initData gets
 * the listing from TimeLineFeedViewModel, seeded with the injected refreshable source, and the
 * recycler setup then observes that listing's paged list and network state. An adapter data
 * observer handles the auto-scroll, and the listing's refresh state drives the swipe-to-refresh
 * indicator. refreshable and adapter are lateinit, so inject must fill them before onViewCreated
 * reads them.
 */
package com.fenlavo.instagrabber.view.feed

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.databinding.FragmentRecyclerViewBinding
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.FeedListing
import com.fenlavo.instagrabber.network.NetworkState
import com.fenlavo.instagrabber.network.repository.RefreshableSource
import com.fenlavo.instagrabber.view.adapter.feed.FeedAdapter
import com.fenlavo.instagrabber.view.fragment.BaseFragment
import com.fenlavo.instagrabber.view.viewmodel.RefreshListingViewModel
import com.fenlavo.instagrabber.view.viewmodel.feedtimeline.TimeLineFeedViewModel
import com.fenlavo.instagrabber.view.widget.EndlessScrollListener
import javax.inject.Inject

class FeedFragment : BaseFragment() {
    @Inject
    lateinit var refreshable: RefreshableSource
    @Inject
    lateinit var adapter: FeedAdapter

    lateinit var listing: FeedListing<FeedItem>
    lateinit var binding: FragmentRecyclerViewBinding

    /**
     * Set in onPause and held until the next paged list is submitted. It is then applied once and
     * cleared, so later list updates don't jump the scroll back.
     */
    private var savedRecyclerState: Parcelable? = null
    /**
     * Index of the feed item to scroll to on first load; 0 when the "position" argument is absent.
     */
    var position = 0

    /**
     * Built directly rather than through ViewModelProvider, so it lives only as long as this
     * fragment instance. It is bound to the layout's viewModel variable, and observeRefresh hands
     * it the listing.
     */
    private val refreshViewModel = RefreshListingViewModel<FeedItem>()

    /**
     * Stays true until the target position has been reached once, so later page loads don't
     * scroll.
     */
    private var shouldAutoScroll = true


    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
        setupRecyclerView()
        setupScrollListener()
        observeRefresh()
    }

    private fun initData() {
        position = arguments?.getInt("position") ?: 0
        // Detaches any adapter from the recycler view before setupRecyclerView attaches the
        // injected one.
        clearAdapter()
        // Scoped to this fragment, so repeated calls return the same instance while the fragment
        // lives. init must run before listing is read from it.
        val viewModel = ViewModelProvider(this)[TimeLineFeedViewModel::class.java]
        viewModel.init(refreshable)
        listing = viewModel.listing
        binding.viewModel = refreshViewModel
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        val endlessListener = EndlessScrollListener(layoutManager)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(endlessListener)

        // A retry tapped in the adapter re-runs the listing's retry.
        adapter.retryAction = listing.retry
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setEmptyView(binding.emptyView)

        listing.pagedList.observe(viewLifecycleOwner, Observer { pagedList ->
            adapter.submitList(pagedList)
            // Posting defers the restore until after this submission has been handled. Only the
            // first list after onPause restores state, since the field is nulled.
            binding.recyclerView.post {
                savedRecyclerState?.let {
                    binding.recyclerView.layoutManager?.onRestoreInstanceState(it)
                    savedRecyclerState = null
                }
            }
        })

        listing.networkState.observe(viewLifecycleOwner, Observer {
            adapter.setNetworkState(it)
        })
    }

    private fun observeRefresh() {
        refreshViewModel.setListing(listing)

        // The indicator shows only while the state equals NetworkState.running. The error branch
        // also turns it off and shows the throwable when one is present.
        listing.refreshState.observe(viewLifecycleOwner, Observer {
            binding.swipeToRefresh.isRefreshing = it == NetworkState.running
            // status 3 is the error state
            if (it != null && it.status == 3) {
                binding.swipeToRefresh.isRefreshing = false
                it.throwable?.let { error -> showError(error) }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        updateToolbar()
    }

    override fun onPause() {
        super.onPause()
        // Restored in the pagedList observer once the next list arrives.
        savedRecyclerState = binding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    override fun clearAdapter() {
        binding?.recyclerView?.adapter = null
    }

    private fun setupScrollListener() {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Example with position 5: an insert leaving 3 items fails 3 > 6, so it scrolls to the
            // last item, index 2, and auto-scroll stays on. A later insert leaving 10 items passes
            // 10 > 6, so it scrolls to 5 and turns auto-scroll off. With zero items nothing
            // happens.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                val itemsCount = adapter.itemCount
                if (shouldAutoScroll && itemsCount != 0) {
                    if (itemsCount > position + 1) {
                        binding.recyclerView.smoothScrollToPosition(position)
                        shouldAutoScroll = false
                    } else {
                        binding.recyclerView.smoothScrollToPosition(itemsCount - 1)
                    }
                }
            }
        })
    }


    companion object {
        /**
         * initData reads an Int under "position" from this bundle as the scroll target.
         */
        fun newInstance(bundle: Bundle): FeedFragment {
            val fragment = FeedFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
