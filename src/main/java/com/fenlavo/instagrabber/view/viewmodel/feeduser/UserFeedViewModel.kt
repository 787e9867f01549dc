/*
 * Holds one user's post listing in an androidx ViewModel, so it survives view recreation and
 * configuration changes within its scope.
 */
package com.fenlavo.instagrabber.view.viewmodel.feeduser

import androidx.lifecycle.ViewModel
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.FeedListing
import com.fenlavo.instagrabber.network.repository.UserFeedRepository

/**
 * Keeps a user's posts listing while its fragment lives, so a new view shows the pages loaded.
 */
class UserFeedViewModel : ViewModel() {

    lateinit var listing: FeedListing<FeedItem>

    /**
     * Makes the listing of the user's posts on the first call; later calls keep it.
     */
    fun show(userId: Long, repository: UserFeedRepository) {
        // A later call with another userId keeps the first user's listing; for example, show(1, r)
        // then show(2, r) still lists user 1.
        if (!::listing.isInitialized) listing = repository.listing(userId)
    }
}
