/*
 * Gson model bundling an optional reel, broadcast and post-live item from the "reel", "broadcast"
 * and "post_live_item" fields. Each one is null when its field is absent.
 */
package com.fenlavo.instagrabber.model.network.selecteduser.reels

import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.network.reelmedia.ResultReelMedia
import com.fenlavo.instagrabber.model.network.reelstray.Broadcast
import com.fenlavo.instagrabber.model.network.reelstray.PostLiveItem

class ReelsInfo(@SerializedName("reel")
                val reel: ResultReelMedia? = null,
                @SerializedName("broadcast")
                val broadcast: Broadcast? = null,
                @SerializedName("post_live_item")
                val postLiveItem: PostLiveItem? = null)
