/*
 * Leaves the grid's adapter to the DI; reading it before injection throws.
 */
package com.fenlavo.instagrabber.view.viewmodel.saved

import com.fenlavo.instagrabber.view.adapter.ChannelAdapter

/**
 * A user's saved media as a grid; the DI sets the adapter (SavedGridViewModelMembersInjector).
 */
class SavedGridViewModel : SavedViewModel() {

    override lateinit var adapter: ChannelAdapter
}
