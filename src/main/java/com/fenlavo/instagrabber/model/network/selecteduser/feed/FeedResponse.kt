/*
 * Extends ApiResponse with the "next_max_id" string and the "items" list of FeedItem, both filled
 * by Gson. When the JSON leaves them out, nextMaxId stays null and items stays an empty list.
 */
package com.fenlavo.instagrabber.model.network.selecteduser.feed

import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.network.ApiResponse
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem

class FeedResponse : ApiResponse() {

    @SerializedName("next_max_id")
    val nextMaxId: String? = null

    @SerializedName("items")
    val items: List<FeedItem> = listOf()
}
