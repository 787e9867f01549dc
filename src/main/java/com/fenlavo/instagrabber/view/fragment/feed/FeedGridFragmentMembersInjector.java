/*
 * Writes FeedGridFragment's two lateinit fields directly. Its onViewCreated reads both, so each
 * setter must run before the view is made.
 */
package com.fenlavo.instagrabber.view.fragment.feed;

import com.fenlavo.instagrabber.network.repository.RefreshableSource;
import com.fenlavo.instagrabber.view.adapter.feed.GridFeedAdapter;

/**
 * Sets the timeline source and the adapter of the timeline grid.
 */
public final class FeedGridFragmentMembersInjector {
    public static void setRefreshable(final FeedGridFragment instance, final RefreshableSource refreshable) {
        instance.refreshable = refreshable;
    }

    public static void setAdapter(final FeedGridFragment instance, final GridFeedAdapter adapter) {
        instance.adapter = adapter;
    }
}
