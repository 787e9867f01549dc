/*
 * Holds a channel list that defaults to empty, plus a separate my_channel entry.
 */
package com.fenlavo.instagrabber.model.network.igtv

import com.google.gson.annotations.SerializedName

class IgtvChannelList(
    @SerializedName("channels")
    var channels: List<IgtvChannel> = emptyList(),

    @SerializedName("my_channel")
    private var myChannel: IgtvChannel? = null
)
