/*
 * Writes a user's post source and list adapter into UserFeedFragment. The UserFeedRepository goes
 * into the field named refreshable, just as the timeline source does in FeedFragment.
 */
package com.fenlavo.instagrabber.view.fragment.user;

import com.fenlavo.instagrabber.network.repository.UserFeedRepository;
import com.fenlavo.instagrabber.view.adapter.feed.FeedAdapter;
import com.fenlavo.instagrabber.view.user.fragment.UserFeedFragment;

/**
 * Sets the source of the user's posts and the adapter of their list.
 */
public final class UserFeedFragmentMembersInjector {
    public static void setRepository(final UserFeedFragment instance, final UserFeedRepository repository) {
        instance.refreshable = repository;
    }

    public static void setAdapter(final UserFeedFragment instance, final FeedAdapter adapter) {
        instance.adapter = adapter;
    }
}
