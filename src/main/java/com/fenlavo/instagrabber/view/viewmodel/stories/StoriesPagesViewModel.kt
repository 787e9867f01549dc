/*
 * Builds its own ChannelAdapter at construction, so it needs no injector, unlike the grid.
 */
package com.fenlavo.instagrabber.view.viewmodel.stories

import com.fenlavo.instagrabber.view.adapter.ChannelAdapter

/**
 * A user's story, one media per page.
 */
class StoriesPagesViewModel : StoriesViewModel() {

    override val adapter = ChannelAdapter(true)
}
