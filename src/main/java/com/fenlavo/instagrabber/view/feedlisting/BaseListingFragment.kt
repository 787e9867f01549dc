/*
 * Sets up feed screens that show a paged list of feed items in a recycler view with
 * pull-to-refresh. When the view is created, it first reads the TYPE argument and wires an
 * IGTVChannelViewModel to obtain the listing. It then lets the subclass build the list from that
 * listing, and finally observes the listing's refresh state to drive the spinner and report
 * failures. The listing is assigned only in setupViewModel, so setupList and observeNetworkState
 * depend on that call coming first.
 */
package com.fenlavo.instagrabber.view.feedlisting

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.databinding.FragmentRecyclerViewBinding
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.FeedListing
import com.fenlavo.instagrabber.network.NetworkState
import com.fenlavo.instagrabber.network.repository.Refreshable
import com.fenlavo.instagrabber.view.fragment.BaseFragment
import com.fenlavo.instagrabber.view.viewmodel.RefreshListingViewModel
import com.fenlavo.instagrabber.view.viewmodel.igtv.channel.IGTVChannelViewModel
import javax.inject.Inject

abstract class BaseListingFragment : BaseFragment() {

    private val listingViewModel = RefreshListingViewModel<FeedItem>()

    lateinit var binding: FragmentRecyclerViewBinding

    /**
     * Channel type taken from the TYPE argument; subclasses can read it, but only this class sets
     * it.
     */
    var type: String? = null
        private set

    @Inject
    lateinit var refreshable: Refreshable

    lateinit var listing: FeedListing<FeedItem>

    private var position: Int? = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModel()
        setupList()
        observeNetworkState()
    }

    protected open fun setupViewModel() {

        // TYPE must be present in the arguments, because type!! below throws otherwise.
        type = arguments?.getString("TYPE")
        position = arguments?.getInt("position")
        clearAdapter()

        // The view model is scoped to this fragment, so the same instance comes back across
        // configuration changes, and setup runs again on each view creation.
        val feedViewModel = ViewModelProvider(this).get(IGTVChannelViewModel::class.java)
        feedViewModel.setup(type!!, refreshable)

        listing = feedViewModel.listing
        binding.viewModel = listingViewModel
    }


    protected open fun observeNetworkState() {
        listingViewModel.setListing(listing)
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

    protected abstract fun setupList()

    override fun clearAdapter() {
        binding.recyclerView?.adapter = null
    }

}
