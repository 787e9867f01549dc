/*
 * Pages an IGTV channel through feedListing, fetching each page blocking on the paging thread.
 */
package com.fenlavo.instagrabber.network.repository

import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.FeedListing

/**
 * An IGTV channel's videos by the channel's type (or id), paged.
 */
class Refreshable : NetworkRepository() {

    fun listing(type: String): FeedListing<FeedItem> = feedListing { maxId ->
        service.fetchChannel(ApiConfig.channelPath, type, maxId)
                .blockingFirst().let { it.items.orEmpty() to it.maxId }
    }
}
