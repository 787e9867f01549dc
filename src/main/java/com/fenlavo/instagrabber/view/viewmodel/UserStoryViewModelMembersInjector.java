/*
 * Static setters for the three dependency fields of UserStoryViewModel, used by
 * UserStoryViewModelFactory right after construction; each one assigns a single field and nothing
 * more.
 */
package com.fenlavo.instagrabber.view.viewmodel;

import com.fenlavo.instagrabber.network.repository.ReelsTrayRepository;
import com.fenlavo.instagrabber.network.repository.StoryRepository;
import com.fenlavo.instagrabber.network.repository.User;

public final class UserStoryViewModelMembersInjector {
    public static void setRepository(final UserStoryViewModel instance,
            final ReelsTrayRepository repository) {
        // The reels tray repository is stored as repository, while the story repository has its
        // own story field.
        instance.repository = repository;
    }

    public static void setStory(final UserStoryViewModel instance,
            final StoryRepository story) {
        instance.story = story;
    }

    public static void setUser(final UserStoryViewModel instance, final User user) {
        instance.user = user;
    }
}
