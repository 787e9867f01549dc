/*
 * Writes the adapter field of a SavedGridViewModel directly, filling the lateinit adapter that the
 * grid model declares.
 */
package com.fenlavo.instagrabber.view.viewmodel.saved;

import com.fenlavo.instagrabber.view.adapter.ChannelAdapter;

/**
 * Sets the grid's adapter.
 */
public final class SavedGridViewModelMembersInjector {
    public static void setAdapter(final SavedGridViewModel instance, final ChannelAdapter adapter) {
        instance.adapter = adapter;
    }
}
