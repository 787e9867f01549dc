package com.fenlavo.instagrabber.model.network.selecteduser.highlightuser

import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.network.reelmedia.TrayItem

/**
 * @see [HighlightReels.reels]
 */
class HighlightReel(
        @SerializedName("items")
        val reelsMedia: List<TrayItem> = listOf())
