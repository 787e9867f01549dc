/*
 * Holds one page of feed timeline JSON: the wrapped feed items and the next_max_id string, on top
 * of ApiResponse's fields.
 */
package com.fenlavo.instagrabber.model.network.feedtimeline

import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.network.ApiResponse

class FeedTimelineResponse : ApiResponse() {
    @SerializedName("next_max_id")
    val nextMaxId: String? = null

    @SerializedName("feed_items")
    val feedItems: List<MediaOrAd> = emptyList()
}
