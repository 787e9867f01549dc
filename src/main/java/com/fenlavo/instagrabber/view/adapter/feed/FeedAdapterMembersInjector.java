/*
 * Writes the repository into the adapter's downloadDataRefreshable field; the factory's fresh
 * instance needs it before any post download starts.
 */
package com.fenlavo.instagrabber.view.adapter.feed;

import com.fenlavo.instagrabber.network.repository.DownloadRefreshable;

/**
 * Sets the repository through which the posts' Save, Open and Share download.
 */
public final class FeedAdapterMembersInjector {
    public static void setDownloadDataRefreshable(final FeedAdapter instance, final DownloadRefreshable downloadDataRefreshable) {
        instance.downloadDataRefreshable = downloadDataRefreshable;
    }
}
