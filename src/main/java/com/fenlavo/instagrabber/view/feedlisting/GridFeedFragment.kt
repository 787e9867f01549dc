/*
 * Shows a channel's feed items as a three-column paged grid, relying on BaseListingFragment for
 * the view model and refresh handling. setupList runs only after the base class has assigned
 * listing. It hands the adapter the channel type and the retry callback, then forwards the
 * listing's paged list and network state to the adapter for as long as the view lifecycle lasts.
 */
package com.fenlavo.instagrabber.view.feedlisting

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.NetworkState
import com.fenlavo.instagrabber.view.adapter.feed2.SmallFeedAdapter
import com.fenlavo.instagrabber.view.widget.EndlessScrollListener
import javax.inject.Inject

class GridFeedFragment : BaseListingFragment() {

    companion object GridFeedFragmentFactory {

        /**
         * The bundle must carry TYPE, which the base class reads with type!! when the view is
         * created.
         */
        fun newInstance(bundle: Bundle): GridFeedFragment {
            val fragment = GridFeedFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var adapter: SmallFeedAdapter

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun setupList() {

        adapter.setChannelName(type)

        binding.recyclerView.setHasFixedSize(true)
        val layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // Items of view type 9 span the whole row
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                // A span of 3 matches the grid's column count, so the network-state row fills a
                // whole row, while every other item takes one cell.
                return if (adapter.getItemViewType(i) == SmallFeedAdapter.VIEW_TYPE_NETWORK_STATE) 3 else 1
            }
        })

        val scrollListener = EndlessScrollListener(layoutManager)
        binding.recyclerView.addOnScrollListener(scrollListener)

        adapter.setRetryCallback(listing.retry)
        binding.recyclerView.setEmptyView(binding.emptyView)

        listing.pagedList.observe(viewLifecycleOwner, Observer<PagedList<FeedItem>> {
            adapter.submitList(it)
        })

        listing.networkState.observe(viewLifecycleOwner, Observer<NetworkState> {
            adapter.setNetworkState(it)
        })
    }
}
