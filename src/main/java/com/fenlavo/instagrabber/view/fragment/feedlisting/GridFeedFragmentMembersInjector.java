/*
 * Writes a Refreshable into GridFeedFragment's refreshable field. This is the same source type
 * that IGTVChannelViewModel.setup turns into a listing for a type string.
 */
package com.fenlavo.instagrabber.view.fragment.feedlisting;

import com.fenlavo.instagrabber.network.repository.Refreshable;
import com.fenlavo.instagrabber.view.feedlisting.GridFeedFragment;

/**
 * Sets the channel source of the grid; its adapter comes through GridFeedFragmentAdapterMembersInjector.
 */
public final class GridFeedFragmentMembersInjector {
    public static void setRefreshable(final GridFeedFragment instance, final Refreshable refreshable) {
        instance.refreshable = refreshable;
    }
}
