package com.fenlavo.instagrabber.network

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * Bundles what the UI needs for one paged feed: the observable list, two status streams, and three
 * actions tied to the source that built it.
 */
data class FeedListing<out T>(
    /**
     * LiveData of paged lists for the UI to observe
     */
    val pagedList: LiveData<PagedList<@UnsafeVariance T>>,
    /**
     * represents the network request status to show to the user
     */
    val networkState: LiveData<NetworkState>,
    /**
     * represents the refresh status to show to the user. Separate from networkState, this
     * value is importantly only when refresh is requested.
     */
    val refreshState: LiveData<NetworkState>,
    /**
     * refreshes the whole data and fetches it from scratch.
     */
    val refresh: () -> Unit,
    /**
     * retries any failed requests.
     */
    val retry: () -> Unit,
    /**
     * очищает все загруженные данные
     */
    val clear: () -> Unit
) {
    /**
     * Prints the name "Listing" rather than the class name; the lambdas print as their default
     * object strings.
     */
    override fun toString(): String {
        return "Listing(pagedList=$pagedList, networkState=$networkState, refreshState=$refreshState, refresh=$refresh, retry=$retry, clear=$clear)"
    }
}
