/*
 * Fetches the IGTV guide on every call, with no cache, through the signed-in account's client.
 */
package com.fenlavo.instagrabber.network.repository

import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.network.igtv.IgtvChannelList
import io.reactivex.Flowable

/**
 * The IGTV guide: its channels and the signed-in user's own. IgtvGuideRepository is the name the
 * DI builds it by.
 */
open class IGTVRepository : NetworkRepository() {

    fun guide(): Flowable<IgtvChannelList> = service.fetchMediaPage(ApiConfig.tvGuidePath, null, null)
}

/**
 * Adds nothing to IGTVRepository; only the type the DI sees differs.
 */
class IgtvGuideRepository : IGTVRepository()
