/*
 * Writes the given ChannelAdapter into the lateinit field that setup and onLoad read, replacing
 * any earlier one.
 */
package com.fenlavo.instagrabber.view.viewmodel.stories;

import com.fenlavo.instagrabber.view.adapter.ChannelAdapter;

/**
 * Sets the grid's adapter.
 */
public final class StoriesGridViewModelMembersInjector {
    public static void setAdapter(final StoriesGridViewModel instance, final ChannelAdapter adapter) {
        instance.adapter = adapter;
    }
}
