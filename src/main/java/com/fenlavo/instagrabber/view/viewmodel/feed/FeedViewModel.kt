/*
 * Builds the paged feed listing that a screen observes. setupListing creates a
 * FeedPageSourceFactory, builds a paged list over it with LivePagedListBuilder, and derives two
 * state streams from the factory's sourceLiveData through the mapper objects. The resulting
 * Listing bundles these with retry, refresh and refreshCache callbacks, each acting on whatever
 * page source sourceLiveData holds when it is called.
 */
package com.fenlavo.instagrabber.view.viewmodel.feed

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.fenlavo.instagrabber.data.Listing
import com.fenlavo.instagrabber.data.NetworkState
import com.fenlavo.instagrabber.data.refresh.Refreshable
import com.fenlavo.instagrabber.model.network.feed.FeedNetworkSource
import com.fenlavo.instagrabber.model.network.feed.timeline.FeedItem
import com.sdk.common.prefs.AppPreferences

class FeedViewModel : ViewModel() {

    /**
     * Reading this before setupListing has run throws, because it is lateinit; each later call to
     * setupListing replaces it with a new Listing.
     */
    lateinit var listing: Listing<FeedItem>

    /**
     * noCache defaults to the inverse of the stored useCache preference, so a true preference
     * gives false here.
     */
    fun setupListing(
            popularRefreshable: Refreshable<FeedNetworkSource>,
            noCache: Boolean = !AppPreferences.instance().useCache().get()) {

        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .a(3 * 3)
                .b(4)
                .build()

        val sourceFactory = FeedPageSourceFactory(popularRefreshable, noCache)

        // Both local functions pass the factory's sourceLiveData, cast to the page source type,
        // together with one mapper object to Transformations.a.
        fun networkState() = Transformations.a(
                (sourceFactory.sourceLiveData as LiveData<FeedPageSource>),
                NetworkStateMapper)
        fun refreshState() = Transformations.a(
                (sourceFactory.sourceLiveData as LiveData<FeedPageSource>),
                RefreshStateMapper)

        // The callbacks look up the source through b() at call time, not at setup, and the safe
        // call makes each one do nothing when that returns null.
        this.listing = Listing(
                pagedList = LivePagedListBuilder(sourceFactory, config).build(),
                networkState = networkState(),
                refreshState = refreshState(),
                retry = { sourceFactory.sourceLiveData.b()?.retry() },
                refresh = { sourceFactory.sourceLiveData.b()?.refresh() },
                refreshCache = { sourceFactory.sourceLiveData.b()?.refreshCache() })
    }

    /**
     * Selects a page source's networkState stream; RefreshStateMapper below selects refreshState
     * the same way.
     */
    private object NetworkStateMapper : Function<FeedPageSource, LiveData<NetworkState>> {
        override fun apply(input: FeedPageSource): LiveData<NetworkState>
                = input.networkState
    }

    private object RefreshStateMapper : Function<FeedPageSource, LiveData<NetworkState>> {
        override fun apply(input: FeedPageSource): LiveData<NetworkState>
                = input.refreshState
    }
}
