/*
 * Maps each key of the JSON "reels" object to a HighlightReel, starting from an empty ArrayMap.
 */
package com.fenlavo.instagrabber.model.network.selecteduser.highlightuser

import android.util.ArrayMap
import com.google.gson.annotations.SerializedName

class HighlightReels(
        @SerializedName("reels")
        val reels: ArrayMap<String, HighlightReel> = ArrayMap())
