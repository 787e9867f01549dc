/*
 * Forwards pull-to-refresh from the layout to the listing's refresh. Before setListing is called,
 * or when refresh is null, a refresh does nothing.
 */
package com.fenlavo.instagrabber.view.viewmodel

import com.fenlavo.instagrabber.network.FeedListing

/**
 * The layout's model for a paged listing: pull-to-refresh refreshes the listing.
 */
class RefreshListingViewModel<T> : ViewModel() {

    private var listing: FeedListing<T>? = null

    fun setListing(listing: FeedListing<T>) {
        this.listing = listing
    }

    override fun onRefresh() {
        listing?.refresh?.invoke()
    }
}
