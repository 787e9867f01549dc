/*
 * Holds the timeline's listing in an androidx ViewModel, not the app's base class, so it survives
 * view and configuration changes within its scope.
 */
package com.fenlavo.instagrabber.view.viewmodel.feedtimeline

import androidx.lifecycle.ViewModel
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.FeedListing
import com.fenlavo.instagrabber.network.repository.RefreshableSource

/**
 * Keeps the timeline's listing while its fragment lives, so a new view shows the pages loaded.
 */
class TimeLineFeedViewModel : ViewModel() {

    lateinit var listing: FeedListing<FeedItem>

    /**
     * Makes the listing on the first call; later calls keep it.
     */
    fun init(source: RefreshableSource) {
        // A later call with another source still keeps the first listing.
        if (!::listing.isInitialized) listing = source.listing()
    }
}
