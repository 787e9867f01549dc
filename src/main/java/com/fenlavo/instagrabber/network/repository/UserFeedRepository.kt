/*
 * Builds a paged listing of a user's feed: each page request formats the pk into the feed template
 * and hands the maxId cursor to the service.
 */
package com.fenlavo.instagrabber.network.repository

import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.FeedListing

/**
 * A user's posts by user pk, paged.
 */
class UserFeedRepository : NetworkRepository() {

    /**
     * blockingFirst makes each page request wait for the reply on whichever thread runs the
     * lambda. The page comes back as its items paired with nextMaxId.
     */
    fun listing(userId: Long): FeedListing<FeedItem> = feedListing { maxId ->
        service.fetchSelectedUser(String.format(ApiConfig.FEED_USER, userId), maxId)
                .blockingFirst().let { it.items to it.nextMaxId }
    }
}

/**
 * The name UserFeedFragment knows UserFeedRepository by.
 */
typealias FeedRepository = UserFeedRepository
