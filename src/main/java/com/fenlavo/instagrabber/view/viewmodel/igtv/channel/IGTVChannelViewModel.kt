/*
 * Keeps the listing that setup makes from a Refreshable and a channel type; only setup can assign
 * it.
 */
package com.fenlavo.instagrabber.view.viewmodel.igtv.channel

import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.FeedListing
import com.fenlavo.instagrabber.network.repository.Refreshable
import com.fenlavo.instagrabber.view.viewmodel.ViewModel

/**
 * One IGTV channel's videos, paged. It outlives its fragment's views, so a view made again shows
 * the pages already loaded.
 */
class IGTVChannelViewModel : ViewModel() {

    lateinit var listing: FeedListing<FeedItem>
        private set

    fun setup(type: String, refreshable: Refreshable) {
        // Later calls, even with another type, keep the first listing.
        if (!::listing.isInitialized) listing = refreshable.listing(type)
    }
}
