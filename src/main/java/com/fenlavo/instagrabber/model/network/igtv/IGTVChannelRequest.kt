/*
 * Pairs a channel id with an optional maxId, which may be null.
 */
package com.fenlavo.instagrabber.model.network.igtv

data class IGTVChannelRequest(
    val id: String,
    val maxId: String?
)
