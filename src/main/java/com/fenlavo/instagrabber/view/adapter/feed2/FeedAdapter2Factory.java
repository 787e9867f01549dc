/*
 * Returns feed2.FeedAdapter, not the feed package's class of the same name; its repository is set
 * afterwards.
 */
package com.fenlavo.instagrabber.view.adapter.feed2;

/**
 * Proxies the constructor of this package's FeedAdapter (the IGTV pager's); the DI sets its
 * members afterwards.
 */
public final class FeedAdapter2Factory {
    public static FeedAdapter newInstance() {
        return new FeedAdapter();
    }
}
