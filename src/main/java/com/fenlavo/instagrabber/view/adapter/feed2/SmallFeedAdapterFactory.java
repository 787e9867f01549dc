/*
 * Creates the adapter with downloadDataRefreshable unset until SmallFeedAdapterMembersInjector
 * runs.
 */
package com.fenlavo.instagrabber.view.adapter.feed2;

/**
 * Proxies the SmallFeedAdapter constructor; the DI sets its members afterwards.
 */
public final class SmallFeedAdapterFactory {
    public static SmallFeedAdapter newInstance() {
        return new SmallFeedAdapter();
    }
}
