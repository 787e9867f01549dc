/*
 * Writes the lateinit repository that subscribe and onRefresh call; calling either of them first
 * throws UninitializedPropertyAccessException.
 */
package com.fenlavo.instagrabber.view.viewmodel.stories;

import com.fenlavo.instagrabber.network.repository.ReelsTrayRepository;

/**
 * Sets the stories tray the list shows.
 */
public final class StoryUsersViewModelMembersInjector {
    public static void setRepository(final StoryUsersViewModel instance, final ReelsTrayRepository repository) {
        instance.repository = repository;
    }
}
