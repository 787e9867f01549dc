/*
 * Shows a user's feed as a paged list with swipe-to-refresh. The Item in the arguments supplies
 * the user id, and a UserFeedViewModel turns it into a FeedListing. That listing's paged list and
 * network state feed the injected FeedAdapter, and its refresh state drives the swipe spinner.
 * onViewCreated must call setupViewModel first, because setupRecyclerView and observeRefresh both
 * read the lateinit listing that it assigns.
 */
package com.fenlavo.instagrabber.view.user.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.databinding.FragmentRecyclerViewBinding
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.FeedListing
import com.fenlavo.instagrabber.network.NetworkState
import com.fenlavo.instagrabber.network.repository.FeedRepository
import com.fenlavo.instagrabber.utils.bundle.BundleUtils
import com.fenlavo.instagrabber.view.adapter.feed.FeedAdapter
import com.fenlavo.instagrabber.view.fragment.BaseFragment
import com.fenlavo.instagrabber.view.viewmodel.RefreshListingViewModel
import com.fenlavo.instagrabber.view.viewmodel.feeduser.UserFeedViewModel
import com.fenlavo.instagrabber.view.widget.EndlessScrollListener

import javax.inject.Inject

class UserFeedFragment : BaseFragment() {

    companion object {
        private const val TAG = "UserFeed"

        /**
         * The arguments may be null; the fragment then has no item, and setupViewModel falls back
         * to user id -1.
         */
        fun newInstance(arguments: Bundle?): UserFeedFragment = UserFeedFragment().also {
            it.arguments = arguments
        }
    }

    /**
     * Read from the arguments once, on first access. It is null when the key is absent, and the
     * cast throws if a value of another type is stored under that key.
     */
    val item: Item? by lazy {
        BundleUtils.get(arguments, Item.KEY) as Item?
    }
    /**
     * Created with the fragment rather than through ViewModelProvider, so it does not outlive this
     * fragment instance; observeRefresh hands it the current listing each time the view is built.
     */
    private val refreshViewModel = RefreshListingViewModel<FeedItem>()

    @Inject
    lateinit var refreshable: FeedRepository
    @Inject
    lateinit var adapter: FeedAdapter
    lateinit var listing: FeedListing<FeedItem>
    lateinit var binding: FragmentRecyclerViewBinding

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupRecyclerView()
        observeRefresh()
        show(item?.getUser())
    }

    private fun setupViewModel() {
        clearAdapter()
        // -1 is used whenever the item, its user or the user id is null.
        val userId = item?.getUser()?.userId ?: -1L
        // ViewModelProvider returns the same UserFeedViewModel for this fragment across view
        // recreation, and show is called on it every time.
        listing = ViewModelProvider(this).get(UserFeedViewModel::class.java)
                .also { it.show(userId, refreshable) }
                .listing
        binding.viewModel = refreshViewModel
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        val endlessScrollListener = EndlessScrollListener(layoutManager)
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            addOnScrollListener(endlessScrollListener)
            // The retry action comes from the listing, so setupViewModel must have run first; the
            // clearAdapter call there detached this adapter just before it is attached again here.
            adapter = this@UserFeedFragment.adapter.also {
                it.retryAction = listing.retry
            }
            setEmptyView(binding.emptyView)
        }

        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so each
        // rebuilt view registers its own observers without doubling up.
        listing.pagedList.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })
        listing.networkState.observe(viewLifecycleOwner, Observer {
            adapter.setNetworkState(it)
        })
    }

    private fun observeRefresh() {
        refreshViewModel.setListing(listing)
        listing.refreshState.observe(viewLifecycleOwner, Observer {
            // The spinner stays on only while the refresh state is running.
            binding.swipeToRefresh.isRefreshing = it == NetworkState.running
            // Status 3: the refresh ended with an error
            if (it != null && it.status == 3) {
                binding.swipeToRefresh.isRefreshing = false
                // The error is passed to showError only when it carries a throwable.
                it.throwable?.let(this@UserFeedFragment::showError)
            }
        })
    }

    /**
     * Detaches the feed adapter from the recycler view; setupViewModel calls it at the start of
     * every view creation.
     */
    override fun clearAdapter() {
        binding?.recyclerView?.adapter = null
    }

}
