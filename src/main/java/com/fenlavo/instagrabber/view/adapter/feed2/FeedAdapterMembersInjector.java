/*
 * Writes the refresher into the adapter's downloadDataRefreshable field; call it after
 * FeedAdapter2Factory.newInstance.
 */
package com.fenlavo.instagrabber.view.adapter.feed2;

import com.fenlavo.instagrabber.network.repository.DownloadRefreshable;

/**
 * Sets the repository of this package's FeedAdapter.
 */
public final class FeedAdapterMembersInjector {
    public static void setDownloadRefresher(final FeedAdapter instance, final DownloadRefreshable refresher) {
        instance.downloadDataRefreshable = refresher;
    }
}
