/*
 * IGTVGuideViewModel calls showIgtvGuide with each loaded guide, but only while this view is
 * attached.
 */
package com.fenlavo.instagrabber.view.viewmodel.igtv.guide

import com.fenlavo.instagrabber.model.network.igtv.IgtvChannelList

/**
 * Shows the IGTV guide once it has loaded.
 */
interface IGTVGuideView {

    fun showIgtvGuide(igtvGuide: IgtvChannelList)
}
