/*
 * Pages the home timeline through feedListing, fetching each page blocking on the paging thread.
 */
package com.fenlavo.instagrabber.network.repository

import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.FeedListing

/**
 * The home timeline, paged.
 */
class RefreshableSource : NetworkRepository() {

    fun listing(): FeedListing<FeedItem> = feedListing { maxId ->
        service.postFeedTimeline(ApiConfig.FEED_TIMELINE, maxId?.let { mapOf("max_id" to it) }.orEmpty())
                .blockingFirst().let { page -> page.feedItems.mapNotNull { it.mediaOrAd } to page.nextMaxId }
    }
}
