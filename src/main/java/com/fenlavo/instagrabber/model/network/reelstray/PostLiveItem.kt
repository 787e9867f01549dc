/*
 * Models one post-live entry that holds broadcasts and nested entries of the same type, so code
 * that walks it may need to recurse.
 */
package com.fenlavo.instagrabber.model.network.reelstray

import com.google.gson.annotations.SerializedName

data class PostLiveItem(
    @SerializedName("post_live_broadcasts") private val postLiveBroadcasts: List<PostLiveItem> = listOf(),
    @SerializedName("broadcasts") private val broadcasts: List<Broadcast> = listOf()
) {
    fun getPostLiveBroadcasts(): List<PostLiveItem> = postLiveBroadcasts

    fun getBroadcasts(): List<Broadcast> = broadcasts
}
