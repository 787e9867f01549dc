/*
 * Models one channel from JSON, with its feed items and maxId, and builds a title to show from
 * either the type or the raw title.
 */
package com.fenlavo.instagrabber.model.network.igtv

import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.sdk.util.StringUtils

class IgtvChannel(

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("title")
    private val title: String? = null,

    @SerializedName("items")
    var items: MutableList<FeedItem>? = null,

    @SerializedName("max_id")
    val maxId: String? = null

) {
    // Falls back to the raw title when the type yields no text
    val displayTitle: String?
        get() {
            // Text from StringUtils is preferred, and only a null or empty result falls through to
            // title, which may also be null.
            val typeText: CharSequence? = StringUtils.toDisplayText(type)
            return when {
                typeText.isNullOrEmpty() -> title
                else -> typeText as String
            }
        }

    companion object IgtvChannelCompanion
}
