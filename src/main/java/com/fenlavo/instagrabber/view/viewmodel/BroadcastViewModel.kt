/*
 * Loads broadcasts from two repositories, merges them into one sectioned list of cells and gives
 * it to a three-column grid adapter. setup needs adapter to be assigned already, since it installs
 * it and a span lookup that reads its view types. loadBroadcasts picks cached or refreshing
 * streams, replaces each stream's error with a default-constructed result, zips the two and builds
 * titled sections in a fixed order. Results reach showBroadcasts on the schedulers that
 * applySchedulers selects, and onDestroyView disposes the subscriptions.
 */
package com.fenlavo.instagrabber.view.viewmodel

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.utils.common.applySchedulers
import com.fenlavo.instagrabber.model.network.reelstray.PostLiveItem
import com.fenlavo.instagrabber.model.network.reelstray.ReelsTrayResult
import com.fenlavo.instagrabber.network.repository.BroadcastRepository
import com.fenlavo.instagrabber.network.repository.ReelsTrayRepository
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.adapter.BroadcastAdapter
import com.fenlavo.instagrabber.view.adapter.base.Cell
import com.fenlavo.instagrabber.view.adapter.base.TitleCell
import com.sdk.util.StringUtils
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.subscribers.DisposableSubscriber

class BroadcastViewModel : ViewModel() {

    /**
     * These lateinit properties must be assigned before use; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var broadcastRefreshable: BroadcastRepository

    lateinit var reelsTrayRefreshable: ReelsTrayRepository

    lateinit var adapter: BroadcastAdapter

    override fun setup(recyclerView: RecyclerView) {
        recyclerView.setHasFixedSize(true)
        val gridLayoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter

        // Title cells span the whole row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // View type 1 is the TitleCell type, so a header takes all 3 spans and gets its own
            // row; a title, 4 broadcasts and a title give rows of 1 header, 3 cells, 1 cell, then
            // 1 header.
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    1 -> 3
                    else -> 1
                }
            }
        }
    }

    override fun onLoad() = loadBroadcasts(false)

    override fun onRefresh() = loadBroadcasts(true)

    /**
     * onLoad passes false and onRefresh true; the flag only picks which repository calls build the
     * two streams, and the merging is the same.
     */
    fun loadBroadcasts(ignoreCache: Boolean) {

        val networkBroadcastsFlowable = when (ignoreCache) {
            true -> broadcastRefreshable.refreshNetworkBroadcasts(Unit)
            false -> broadcastRefreshable.networkBroadcasts(Unit)
        }

        val reelsTrayFlowable = when (ignoreCache) {
            true -> reelsTrayRefreshable.refreshReelsTray(Unit)
            false -> reelsTrayRefreshable.reelsTray(Unit)
        }

        // Without these fallbacks one failing source would end the zip with an error; instead it
        // supplies a default object and the other source's data still shows.
        val postLiveItems = networkBroadcastsFlowable.onErrorReturn { PostLiveItem() }

        val reelsTrayResults = reelsTrayFlowable.onErrorReturn { ReelsTrayResult() }

        // zip pairs emissions by index, so a list is built only after both streams emit, and it
        // ends when either completes.
        val broadcastsFlowable = Flowable.zip(postLiveItems, reelsTrayResults,
                BiFunction<PostLiveItem, ReelsTrayResult, List<Cell>> { postLiveItem, reelsTrayResult ->
                    val list = arrayListOf<Cell>()

                    // trayLive posted
                    val trayPostedList = arrayListOf<Cell>()
                    // A null post-live part or item list is skipped; each item's broadcasts are
                    // appended in order.
                    reelsTrayResult.getPostLive()?.getItems()?.run {
                        for (item in this) {
                            trayPostedList += item.getBroadcasts()
                        }
                    }
                    // A title is added only for a section with entries; sections come in a fixed
                    // order: tray posted, tray live, posted, live. Example: tray items with 1 and
                    // 2 broadcasts plus 1 live entry from the other source give 6 cells.
                    if (trayPostedList.isNotEmpty()) {
                        list += TitleCell(StringUtils.getString(R.string.posted_broadcast))
                        list += trayPostedList
                    }

                    // trayLive live
                    val trayLiveList = reelsTrayResult.getBroadcasts()
                    if (trayLiveList.isNotEmpty()) {
                        list += TitleCell(StringUtils.getString(R.string.live_broadcast))
                        list += trayLiveList
                    }

                    // trayPosted posted
                    val postedList = arrayListOf<Cell>()
                    // The same flattening for the second source's post-live groups.
                    postLiveItem.getPostLiveBroadcasts().run {
                        for (item in this) {
                            postedList += item.getBroadcasts()
                        }
                    }
                    if (postedList.isNotEmpty()) {
                        list += TitleCell(StringUtils.getString(R.string.posted_broadcast_top))
                        list += postedList
                    }

                    // trayPosted live
                    val liveList = postLiveItem.getBroadcasts()
                    if (liveList.isNotEmpty()) {
                        list += TitleCell(StringUtils.getString(R.string.live_broadcast_top))
                        list += liveList
                    }

                    list
                })

        // Each call adds another subscription to compositeDisposable, which lets onDestroyView
        // cancel all of them.
        compositeDisposable.add(broadcastsFlowable.applySchedulers()
                .subscribeWith(object : DisposableSubscriber<List<Cell>>() {

                    override fun onNext(broadcasts: List<Cell>) {
                        showBroadcasts(broadcasts)
                    }

                    // showBroadcasts is not called here, so this code leaves the shown list
                    // unchanged on error.
                    override fun onError(err: Throwable) {
                        ErrorReporter.report(err)
                    }

                    override fun onComplete() {
                    }
                }))
    }

    /**
     * clear disposes the current subscriptions but keeps the container usable, so a later load can
     * add new ones.
     */
    override fun onDestroyView() = compositeDisposable.clear()

    fun showBroadcasts(list: List<Cell>?) {
        // A null list leaves the adapter untouched.
        list?.run { adapter.setItems(this) }
    }

}
