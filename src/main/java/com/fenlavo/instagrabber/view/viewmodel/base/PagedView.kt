/*
 * Lets IgtvPagesViewModel.attach save the media a pager shows when its download button is tapped.
 * The current media and owner are read at that moment.
 */
package com.fenlavo.instagrabber.view.viewmodel.base

import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.view.widget.DownloadingView

/**
 * A view that pages through media, one in view at a time, with a download button.
 */
interface PagedView {

    val mediaList: List<Media>

    val currentMedia: Media?

    val currentMediaOwner: User?

    val downloadButton: DownloadingView

    fun setMedias(medias: List<Media>)
}
