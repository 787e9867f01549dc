package com.fenlavo.instagrabber.model.network.media

import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.network.ApiResponse
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem

/**
 * The post a link points at.
 */
class MediaDetails(

    @SerializedName("items")
    val items: List<FeedItem>? = null

) : ApiResponse()
