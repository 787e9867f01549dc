/*
 * Gson result holding the "tray" list of HighlightTray and the "tv_channel" entry; each is null
 * when it is missing.
 */
package com.fenlavo.instagrabber.model.network.selecteduser.highlightuser

import com.google.gson.annotations.SerializedName

data class HighlightReelsTrayResult(
        @SerializedName("tray")
        val tray: List<HighlightTray>? = null,
        @SerializedName("tv_channel")
        val tvChannel: TvChannel? = null)
