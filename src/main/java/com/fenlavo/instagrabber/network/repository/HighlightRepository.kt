/*
 * Highlight trays are cached per user pk through CachedRepository; one highlight's media is
 * fetched anew on every call.
 */
package com.fenlavo.instagrabber.network.repository

import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.network.selecteduser.highlightuser.HighlightReelsTrayResult
import io.reactivex.Flowable

/**
 * A user's highlights (and IGTV channel) by user pk, and the media of one highlight.
 */
class HighlightRepository : CachedRepository<Long, HighlightReelsTrayResult>() {

    override fun fetch(key: Long): Flowable<HighlightReelsTrayResult> =
            service.fetchHighlights(String.format(ApiConfig.HIGHLIGHTS_USER, key))

    /**
     * highlightId is HighlightTray.highlightId.
     */
    fun media(highlightId: String): Flowable<List<Media>> =
            service.postHighlightUser(ApiConfig.HIGHLIGHTS_MEDIA, mapOf("user_ids" to highlightId))
                    .map { it.reels[highlightId]?.reelsMedia.orEmpty() }
}
