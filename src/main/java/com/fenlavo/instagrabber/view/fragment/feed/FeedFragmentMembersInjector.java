/*
 * Writes FeedFragment's timeline source and list adapter straight into its fields. Each call
 * replaces the value held, with no null check.
 */
package com.fenlavo.instagrabber.view.fragment.feed;

import com.fenlavo.instagrabber.network.repository.RefreshableSource;
import com.fenlavo.instagrabber.view.adapter.feed.FeedAdapter;
import com.fenlavo.instagrabber.view.feed.FeedFragment;

/**
 * Sets the timeline source and the adapter of the timeline list.
 */
public final class FeedFragmentMembersInjector {
    public static void setRefreshable(final FeedFragment instance, final RefreshableSource refreshable) {
        instance.refreshable = refreshable;
    }

    /**
     * This is the feed package's FeedAdapter, not the feed2 one that IgtvPagingFragment takes.
     */
    public static void setAdapter(final FeedFragment instance, final FeedAdapter adapter) {
        instance.adapter = adapter;
    }
}
