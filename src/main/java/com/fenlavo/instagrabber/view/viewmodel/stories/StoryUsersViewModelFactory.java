/*
 * Returns a fresh instance on each call; repository stays unset until
 * StoryUsersViewModelMembersInjector runs.
 */
package com.fenlavo.instagrabber.view.viewmodel.stories;

/**
 * Proxies the StoryUsersViewModel constructor; the DI sets its members afterwards.
 */
public final class StoryUsersViewModelFactory {
    public static StoryUsersViewModel newInstance() {
        return new StoryUsersViewModel();
    }
}
