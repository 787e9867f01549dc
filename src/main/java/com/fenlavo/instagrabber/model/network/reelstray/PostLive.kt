/*
 * Wraps the post_live object of the tray response; its item list is null when the key is absent.
 */
package com.fenlavo.instagrabber.model.network.reelstray

import com.google.gson.annotations.SerializedName

data class PostLive(
    @SerializedName("post_live_items") private val items: List<PostLiveItem>? = null
) {
    fun getItems(): List<PostLiveItem>? = items
}
