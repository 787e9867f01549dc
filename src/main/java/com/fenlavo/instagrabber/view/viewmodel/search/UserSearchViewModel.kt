/*
 * Builds the paged user search listing for a given SearchRefreshable and SearchQuery. search wires
 * a UserSearchPageSourceFactory into a LivePagedListBuilder and derives network and refresh state
 * from the factory's sourceLiveData. The Listing it stores also carries retry, refresh,
 * refreshCache and applyQuery callbacks, which act on the source present when each one is invoked.
 */
package com.fenlavo.instagrabber.view.viewmodel.search

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.fenlavo.instagrabber.data.Listing
import com.fenlavo.instagrabber.data.NetworkState
import com.fenlavo.instagrabber.data.refresh.SearchRefreshable
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.model.network.searchuser.SearchQuery

class UserSearchViewModel : ViewModel() {

    /**
     * Unset until search runs, so reading it earlier throws; every call to search replaces it with
     * a listing built from a new factory.
     */
    lateinit var listing: Listing<User>

    fun search(refreshable: SearchRefreshable, searchQuery: SearchQuery) {

        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .a(3 * 3)
                .b(4)
                .build()

        // The factory receives both the refreshable and the initial query; later query text goes
        // through applyQuery instead.
        val sourceFactory = UserSearchPageSourceFactory(refreshable, searchQuery)

        fun networkState() = Transformations.a(
                (sourceFactory.sourceLiveData as LiveData<UserSearchPageSource>),
                NetworkStateMapper)
        fun refreshState() = Transformations.a(
                (sourceFactory.sourceLiveData as LiveData<UserSearchPageSource>),
                RefreshStateMapper)

        // applyQuery forwards the new text to the current source and does nothing when b() returns
        // null, the same way as the other callbacks.
        this.listing = Listing(
                pagedList = LivePagedListBuilder(sourceFactory, config).build(),
                networkState = networkState(),
                refreshState = refreshState(),
                retry = { sourceFactory.sourceLiveData.b()?.retry() },
                refresh = { sourceFactory.sourceLiveData.b()?.refresh() },
                refreshCache = { sourceFactory.sourceLiveData.b()?.refreshCache() },
                applyQuery = { query: String -> sourceFactory.sourceLiveData.b()?.applyQuery(query) })
    }

    /**
     * Each mapper exposes one state stream of whichever page source it is given.
     */
    private object NetworkStateMapper : Function<UserSearchPageSource, LiveData<NetworkState>> {
        override fun apply(input: UserSearchPageSource): LiveData<NetworkState>
                = input.networkState
    }

    private object RefreshStateMapper : Function<UserSearchPageSource, LiveData<NetworkState>> {
        override fun apply(input: UserSearchPageSource): LiveData<NetworkState>
                = input.refreshState
    }
}
