/*
 * Wraps one feed entry; mediaOrAd stays null when that key is absent.
 */
package com.fenlavo.instagrabber.model.network.feedtimeline

import com.google.gson.annotations.SerializedName

class MediaOrAd {
    @SerializedName("media_or_ad")
    val mediaOrAd: FeedItem? = null
}
