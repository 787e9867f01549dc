/*
 * Writes the injected NetworkHolder into FeedPagesFragment's requestHelper field; a second call
 * replaces it.
 */
package com.fenlavo.instagrabber.view.fragment.feed;

import com.fenlavo.instagrabber.util.time.NetworkHolder;

/**
 * Sets the NetworkHolder the timeline's container holds.
 */
public final class FeedPagesFragmentMembersInjector {
    public static void setRequestHelper(final FeedPagesFragment instance, final NetworkHolder requestHelper) {
        instance.requestHelper = requestHelper;
    }
}
