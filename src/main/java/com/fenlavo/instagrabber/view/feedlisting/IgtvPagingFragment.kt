/*
 * Shows a channel's feed items as a horizontal pager, one item at a time, with a caption panel, a
 * page indicator, a banner ad and pull-to-refresh. Through PagedView it exposes the visible item
 * to the download handling. onViewCreated must keep its order: setupPagesViewModel assigns
 * listing, and setupRecyclerView installs the layout manager and adapter that the scroll listeners
 * and currentFeedItem read. The first visible position decides the caption and the download
 * target. An adapter data observer scrolls toward the position from the arguments as pages load.
 */
package com.fenlavo.instagrabber.view.feedlisting

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.databinding.FragmentPagingRecyclerViewBinding
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.utils.common.BannerAdsHelper
import com.fenlavo.instagrabber.utils.common.LayoutUtils
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.FeedListing
import com.fenlavo.instagrabber.network.NetworkState
import com.fenlavo.instagrabber.network.repository.Refreshable
import com.fenlavo.instagrabber.view.fragment.BaseFragment
import com.fenlavo.instagrabber.view.adapter.feed2.FeedAdapter
import com.fenlavo.instagrabber.view.viewmodel.RefreshListingViewModel
import com.fenlavo.instagrabber.view.viewmodel.base.PagedView
import com.fenlavo.instagrabber.view.viewmodel.igtv.channel.IGTVChannelViewModel
import com.fenlavo.instagrabber.view.viewmodel.igtv.channel.IgtvPagesViewModel
import com.fenlavo.instagrabber.view.widget.DownloadingView
import com.fenlavo.instagrabber.view.widget.EndlessScrollListener
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject

class IgtvPagingFragment : BaseFragment(), PagedView {

    companion object IgtvPagingFragmentFactory {

        fun newInstance(bundle: Bundle): IgtvPagingFragment {
            val fragment = IgtvPagingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val listingViewModel = RefreshListingViewModel<FeedItem>()

    /**
     * Stays true until the scroll to the requested start position has happened; the data observer
     * in setupScrollListeners clears it.
     */
    private var autoScroll = true

    lateinit var binding: FragmentPagingRecyclerViewBinding

    private var type: String? = null

    @Inject
    lateinit var refreshable: Refreshable

    @Inject
    lateinit var igtvPagesViewModel: IgtvPagesViewModel

    @Inject
    lateinit var adapter: FeedAdapter

    lateinit var listing: FeedListing<FeedItem>

    /**
     * Start position from the position argument; getInt gives 0 when the key is missing, and the
     * value is null only when there are no arguments.
     */
    var position: Int? = 0
        private set

    /**
     * Valid only after setupRecyclerView, since the cast expects the LinearLayoutManager installed
     * there.
     */
    val layoutManager: LinearLayoutManager
        get() = binding.recyclerView.layoutManager as LinearLayoutManager

    /**
     * The video in view; null while none is loaded there (the network-state row).
     */
    val currentFeedItem: FeedItem?
        get() = adapter.currentList?.getOrNull(layoutManager.findFirstVisibleItemPosition())

    /**
     * Always empty here; the item on screen is reached through currentMedia instead.
     */
    override val mediaList: List<Media>
        get() = emptyList()

    /**
     * The FeedItem itself serves as the Media, so a download targets whichever page is first
     * visible.
     */
    override val currentMedia: Media?
        get() = currentFeedItem

    override val currentMediaOwner: User?
        get() = currentFeedItem?.user

    override val downloadButton: DownloadingView
        get() = binding.downloadButton

    override fun setMedias(medias: List<Media>) {
        // Nothing to keep: this screen always reports an empty media list
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_paging_recycler_view, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BannerAdsHelper.loadInto(binding.adsView)
        setupPagesViewModel()
        setupRecyclerView()
        setupScrollListeners()
        observeNetworkState()
    }

    private fun setupPagesViewModel() {

        // Hands this fragment to the pages view model as its PagedView.
        igtvPagesViewModel.attach(this)

        type = arguments?.getString("TYPE")
        position = arguments?.getInt("position")
        clearAdapter()

        val feedViewModel = ViewModelProvider(this).get(IGTVChannelViewModel::class.java)
        // TYPE must be present in the arguments, or type!! throws here.
        feedViewModel.setup(type!!, refreshable)

        listing = feedViewModel.listing
        binding.pagesViewModel = igtvPagesViewModel
        // Applied now, so the pull-to-refresh listener set in observeNetworkState stays.
        binding.executePendingBindings()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // Snaps each fling to a single page, so the first visible position is the page being
        // shown.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)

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

        binding.pagerIndicator.attachToRecyclerView(binding.recyclerView)
    }

    private fun setupScrollListeners() {

        val manager = layoutManager
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // lastPosition starts at -1, so the first scroll that finds a visible item updates the
            // caption; expanded lives as long as this listener and is passed with the position to
            // setText on every page change.
            private var lastPosition = -1
            private val expanded = SparseBooleanArray()

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // This returns -1 when nothing is laid out; currentFeedItem then resolves to null
                // through getOrNull, and the null check below skips the caption.
                val currentPosition = manager.findFirstVisibleItemPosition()
                // Scrolling within one page fires many callbacks, so only a change of page
                // refreshes the caption.
                if (lastPosition == currentPosition) {
                    return
                }

                lastPosition = currentPosition

                val item = currentFeedItem
                if (item != null) {
                    // The caption is shown for organic items only, not for ads.
                    LayoutUtils.setVisible(binding.expandableLayout, item.isOrganic)
                    binding.expandableLayout.setText(item.getCaption(), expanded, lastPosition)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

        })

        // Once items arrive, jump to the requested start position a single time
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                val count = adapter.itemCount
                // Example with position 5: a first load of 3 items fails 3 > 6, so it scrolls to
                // item 2 and leaves autoScroll on. When the count later reaches 10, 10 > 6 holds,
                // so it scrolls to item 5 and turns autoScroll off. If position is the last item,
                // it scrolls to count - 1 and autoScroll stays on.
                if (autoScroll && count != 0) {
                    if (count > position!! + 1) {
                        binding.recyclerView.smoothScrollToPosition(position!!)
                        autoScroll = false
                        return
                    }
                    binding.recyclerView.smoothScrollToPosition(count - 1)
                }
            }
        })
    }

    private fun observeNetworkState() {
        listingViewModel.setListing(listing)
        // Pull-to-refresh goes to listingViewModel, which received this listing on the line above.
        binding.swipeToRefresh.setOnRefreshListener(listingViewModel::onRefresh)
        listing.refreshState.observe(viewLifecycleOwner, Observer<NetworkState> {
            // Any state other than running, including null, stops the refresh spinner.
            binding.swipeToRefresh.isRefreshing = it == NetworkState.running

            // status 3: the request failed
            if (it != null && it.status == 3) {
                binding.swipeToRefresh.isRefreshing = false
                it.throwable?.let { showError(it) }
            }
        })
    }

    override fun clearAdapter() {
        // setupPagesViewModel calls this before setupRecyclerView attaches the adapter again.
        binding.recyclerView?.adapter = null
    }

}
