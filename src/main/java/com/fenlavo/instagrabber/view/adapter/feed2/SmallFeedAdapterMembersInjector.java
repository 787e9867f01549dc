/*
 * Writes the refresher into the adapter's downloadDataRefreshable field; call it after
 * SmallFeedAdapterFactory.newInstance and before any Save tap.
 */
package com.fenlavo.instagrabber.view.adapter.feed2;

import com.fenlavo.instagrabber.network.repository.DownloadRefreshable;

/**
 * Sets the repository the grid's Save buttons download through.
 */
public final class SmallFeedAdapterMembersInjector {
    public static void setDownloadRefresher(final SmallFeedAdapter instance, final DownloadRefreshable refresher) {
        instance.downloadDataRefreshable = refresher;
    }
}
