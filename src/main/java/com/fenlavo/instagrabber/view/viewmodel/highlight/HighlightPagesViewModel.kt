/*
 * Builds its own pager adapter along with the model, so the DI does not supply one.
 */
package com.fenlavo.instagrabber.view.viewmodel.highlight

import com.fenlavo.instagrabber.view.adapter.ChannelAdapter

/**
 * A highlight's media, one per page.
 */
class HighlightPagesViewModel : HighlightViewModel() {

    override val adapter = ChannelAdapter(true)
}
