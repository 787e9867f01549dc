/*
 * Wires a paged timeline listing to a grid. onViewCreated takes the listing from a
 * TimeLineFeedViewModel scoped to this fragment and gives it to a RefreshListingViewModel bound to
 * the layout for pull-to-refresh. It also feeds the adapter the listing's pages, load state and
 * retry. Both injected lateinit fields must be set before onViewCreated, which reads them.
 */
package com.fenlavo.instagrabber.view.fragment.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.databinding.FragmentRecyclerViewBinding
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.NetworkState
import com.fenlavo.instagrabber.network.repository.RefreshableSource
import com.fenlavo.instagrabber.view.adapter.feed.GridFeedAdapter
import com.fenlavo.instagrabber.view.fragment.BaseFragment
import com.fenlavo.instagrabber.view.viewmodel.RefreshListingViewModel
import com.fenlavo.instagrabber.view.viewmodel.feedtimeline.TimeLineFeedViewModel
import com.fenlavo.instagrabber.view.widget.EndlessScrollListener
import javax.inject.Inject

/**
 * The timeline as a paged grid of three columns, with pull to refresh; a tile opens the timeline
 * list at its post.
 */
class FeedGridFragment : BaseFragment() {
    /**
     * Only the first view's creation turns it into a listing; later views reuse the kept listing.
     */
    @Inject
    lateinit var refreshable: RefreshableSource
    @Inject
    lateinit var adapter: GridFeedAdapter

    private lateinit var binding: FragmentRecyclerViewBinding

    /**
     * It does not come from ViewModelProvider, so it lives with this fragment object and is handed
     * the listing again on each new view.
     */
    private val refreshViewModel = RefreshListingViewModel<FeedItem>()

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listing = ViewModelProvider(this)[TimeLineFeedViewModel::class.java].also { it.init(refreshable) }.listing
        refreshViewModel.setListing(listing)
        binding.viewModel = refreshViewModel

        val layoutManager = GridLayoutManager(context, 3)
        // The ad (8) and network-state (9) rows take a whole row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Every other type takes one of the 3 columns, so three tiles share a row.
            override fun getSpanSize(position: Int) = if (adapter.getItemViewType(position) in 8..9) 3 else 1
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(EndlessScrollListener(layoutManager))
        adapter.retryAction = listing.retry
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setEmptyView(binding.emptyView)

        // These observers are tied to viewLifecycleOwner and end with the view, so a new view does
        // not stack duplicates on the kept listing.
        listing.pagedList.observe(viewLifecycleOwner, Observer { adapter.submitList(it) })
        listing.networkState.observe(viewLifecycleOwner, Observer { adapter.setNetworkState(it) })
        listing.refreshState.observe(viewLifecycleOwner, Observer {
            // The spinner shows only while the state equals running; any other state, null
            // included, hides it. A state that carries a throwable goes to showError.
            binding.swipeToRefresh.isRefreshing = it == NetworkState.running
            it?.throwable?.let(::showError)
        })
    }

    override fun clearAdapter() {
        // The adapter field outlives the view, so it is unhooked from the old list here.
        binding.recyclerView.adapter = null
    }

    companion object {
        fun newInstance(bundle: Bundle): FeedGridFragment = FeedGridFragment().also { it.arguments = bundle }
    }
}
