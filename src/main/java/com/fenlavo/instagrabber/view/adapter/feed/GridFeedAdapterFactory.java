/*
 * Creates the adapter with downloadDataRefreshable unset until GridFeedAdapterMembersInjector
 * runs.
 */
package com.fenlavo.instagrabber.view.adapter.feed;

/**
 * Proxies the GridFeedAdapter constructor; the DI sets its members afterwards.
 */
public final class GridFeedAdapterFactory {
    public static GridFeedAdapter newInstance() {
        return new GridFeedAdapter();
    }
}
