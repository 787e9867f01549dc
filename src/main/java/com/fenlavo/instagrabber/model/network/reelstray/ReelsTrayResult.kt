/*
 * Top-level shape of the reels tray response: the tray entries, the post_live block and the live
 * broadcasts. Tray and post_live are null when absent, while broadcasts defaults to an empty list.
 */
package com.fenlavo.instagrabber.model.network.reelstray

import com.google.gson.annotations.SerializedName

data class ReelsTrayResult(
    @SerializedName("tray") private val tray: List<Tray>? = null,
    @SerializedName("post_live") private val postLive: PostLive? = null,
    @SerializedName("broadcasts") private val broadcasts: List<Broadcast> = listOf()
) {
    fun getTray(): List<Tray>? = tray

    fun getPostLive(): PostLive? = postLive

    fun getBroadcasts(): List<Broadcast> = broadcasts
}
