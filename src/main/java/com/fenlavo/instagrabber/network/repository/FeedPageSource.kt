/*
 * Bridges a blocking page function to Android Paging. FeedPageSource loads pages forward by max_id
 * and publishes load states. feedListing builds the paged LiveData and its state streams from a
 * factory that makes a new source on each invalidation. A failure is kept as a closure that
 * repeats the same load.
 */
package com.fenlavo.instagrabber.network.repository

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.FeedListing
import com.fenlavo.instagrabber.network.NetworkState

/**
 * Pages of FeedItems. page(maxId) blocks (it runs on the paging's fetch executor) and gives a
 * page's items and the max_id of the next page, null after the last; the first page is asked for
 * with null.
 */
class FeedPageSource(private val page: (String?) -> Pair<List<FeedItem>, String?>) :
        PageKeyedDataSource<String, FeedItem>() {

    val networkState = MutableLiveData<NetworkState>()

    /**
     * The first page's state only: what a pull to refresh shows.
     */
    val refreshState = MutableLiveData<NetworkState>()

    private var retry: (() -> Unit)? = null

    /**
     * Loads the page that failed last again, on the IO executor.
     */
    fun retry() {
        retry?.let { ArchTaskExecutor.getIOThreadExecutor().execute(it) }
    }

    /**
     * The previous key is null, so the list never asks for an earlier page; next is the key that
     * loadAfter receives.
     */
    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, FeedItem>) =
            load(null, refreshState) { items, next -> callback.onResult(items, null, next) }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, FeedItem>) =
            load(params.key, null) { items, next -> callback.onResult(items, next) }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, FeedItem>) {
    }

    private fun load(maxId: String?, refresh: MutableLiveData<NetworkState>?, done: (List<FeedItem>, String?) -> Unit) {
        networkState.postValue(NetworkState.running)
        refresh?.postValue(NetworkState.running)
        val state = try {
            // For example, page(null) giving (items, "abc") leads to loadAfter with key "abc"; a
            // page whose next is null becomes the last page.
            val (items, next) = page(maxId)
            retry = null
            // This call is inside the try, so an exception from the paging callback is also
            // reported as an error with a retry.
            done(items, next)
            NetworkState.success
        } catch (e: Throwable) {
            // The closure keeps the same key and callback, so a retry completes the request that
            // failed instead of starting a new one.
            retry = { load(maxId, refresh, done) }
            NetworkState.error(e)
        }
        networkState.postValue(state)
        refresh?.postValue(state)
    }
}

/**
 * The FeedListing of a paged source. Each refresh makes a new FeedPageSource, which starts again
 * from the first page; clear drops the loaded pages the same way.
 */
fun feedListing(page: (String?) -> Pair<List<FeedItem>, String?>): FeedListing<FeedItem> {
    val sources = MutableLiveData<FeedPageSource>()
    val factory = object : DataSource.Factory<String, FeedItem>() {
        // postValue updates sources later, so until it lands, refresh, retry and clear act on the
        // previous source, or on none.
        override fun create(): DataSource<String, FeedItem> = FeedPageSource(page).also { sources.postValue(it) }
    }
    return FeedListing(
            LivePagedListBuilder(factory, 10).build(),
            Transformations.switchMap(sources) { it.networkState },
            Transformations.switchMap(sources) { it.refreshState },
            refresh = { sources.value?.invalidate() },
            retry = { sources.value?.retry() },
            clear = { sources.value?.invalidate() })
}
