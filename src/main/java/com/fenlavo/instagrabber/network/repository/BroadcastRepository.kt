/*
 * Broadcasts are cached under the single Unit key: networkBroadcasts replays the stored
 * PostLiveItem once one has arrived, and refreshNetworkBroadcasts always goes to the network and
 * replaces it.
 */
package com.fenlavo.instagrabber.network.repository

import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.network.reelstray.PostLiveItem
import io.reactivex.Flowable

/**
 * The live and post-live broadcasts of the accounts the signed-in one follows.
 */
class BroadcastRepository : CachedRepository<Unit, PostLiveItem>() {

    override fun fetch(key: Unit): Flowable<PostLiveItem> = service.fetchReelsTray(ApiConfig.BROADCAST_LIVE)

    fun networkBroadcasts(unit: Unit): Flowable<PostLiveItem> = load(unit)

    fun refreshNetworkBroadcasts(unit: Unit): Flowable<PostLiveItem> = refresh(unit)
}
