/*
 * Leaves adapter unset until it is injected; calling setup or onLoad before
 * StoriesGridViewModelMembersInjector runs throws UninitializedPropertyAccessException.
 */
package com.fenlavo.instagrabber.view.viewmodel.stories

import com.fenlavo.instagrabber.view.adapter.ChannelAdapter

/**
 * A user's story as a grid; the DI sets the adapter (StoriesGridViewModelMembersInjector).
 */
class StoriesGridViewModel : StoriesViewModel() {

    override lateinit var adapter: ChannelAdapter
}
