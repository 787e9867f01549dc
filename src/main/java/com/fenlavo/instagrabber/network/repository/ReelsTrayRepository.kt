/*
 * The stories tray is cached under the single Unit key: reelsTray replays the stored
 * ReelsTrayResult once one has arrived, and refreshReelsTray always asks the network and replaces
 * it.
 */
package com.fenlavo.instagrabber.network.repository

import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.network.reelstray.ReelsTrayResult
import io.reactivex.Flowable

/**
 * The stories tray: the users who have stories now, with the live and post-live broadcasts.
 */
class ReelsTrayRepository : CachedRepository<Unit, ReelsTrayResult>() {

    override fun fetch(key: Unit): Flowable<ReelsTrayResult> = service.fetchReelsTrayItems(ApiConfig.REELS_TRAY)

    fun reelsTray(unit: Unit): Flowable<ReelsTrayResult> = load(unit)

    fun refreshReelsTray(unit: Unit): Flowable<ReelsTrayResult> = refresh(unit)
}
