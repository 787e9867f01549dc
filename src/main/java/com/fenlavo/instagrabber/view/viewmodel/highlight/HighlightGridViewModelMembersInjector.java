/*
 * One static setter that places a ChannelAdapter in the adapter field of HighlightGridViewModel
 * after construction.
 */
package com.fenlavo.instagrabber.view.viewmodel.highlight;

import com.fenlavo.instagrabber.view.adapter.ChannelAdapter;

public final class HighlightGridViewModelMembersInjector {
    public static void setAdapter(final HighlightGridViewModel instance,
            final ChannelAdapter adapter) {
        instance.adapter = adapter;
    }
}
