/*
 * Holds a single url string read from JSON by Gson.
 */
package com.fenlavo.instagrabber.model.network.feedtimeline

import com.google.gson.annotations.SerializedName

class MediaUrl {
    @SerializedName("url")
    val url: String? = null
}
