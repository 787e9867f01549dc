/*
 * Builds its pager adapter itself, unlike the grid model, which waits for the DI.
 */
package com.fenlavo.instagrabber.view.viewmodel.saved

import com.fenlavo.instagrabber.view.adapter.ChannelAdapter

/**
 * A user's saved media, one per page; a video plays from its saved file.
 */
class SavedPagesViewModel : SavedViewModel() {

    override val adapter = ChannelAdapter(true)
}
