/*
 * Leaves the grid's adapter to the DI, so it stays unset, and throws if read, until injected.
 */
package com.fenlavo.instagrabber.view.viewmodel.highlight

import com.fenlavo.instagrabber.view.adapter.ChannelAdapter

/**
 * A highlight's media as a grid; the DI sets the adapter (HighlightGridViewModelMembersInjector).
 */
class HighlightGridViewModel : HighlightViewModel() {

    override lateinit var adapter: ChannelAdapter
}
