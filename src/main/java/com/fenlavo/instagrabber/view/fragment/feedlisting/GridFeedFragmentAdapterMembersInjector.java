/*
 * Hands GridFeedFragment its feed2 SmallFeedAdapter by writing the adapter field. A later call
 * replaces the adapter held.
 */
package com.fenlavo.instagrabber.view.fragment.feedlisting;

import com.fenlavo.instagrabber.view.adapter.feed2.SmallFeedAdapter;
import com.fenlavo.instagrabber.view.feedlisting.GridFeedFragment;

/**
 * Sets the grid's adapter.
 */
public final class GridFeedFragmentAdapterMembersInjector {
    public static void setAdapter(final GridFeedFragment instance, final SmallFeedAdapter adapter) {
        instance.adapter = adapter;
    }
}
