/*
 * Creates this package's FeedAdapter with downloadDataRefreshable unset until
 * FeedAdapterMembersInjector runs.
 */
package com.fenlavo.instagrabber.view.adapter.feed;

/**
 * Proxies the FeedAdapter constructor; the DI sets its members afterwards.
 */
public final class FeedAdapterFactory {
    public static FeedAdapter newInstance() {
        return new FeedAdapter();
    }
}
