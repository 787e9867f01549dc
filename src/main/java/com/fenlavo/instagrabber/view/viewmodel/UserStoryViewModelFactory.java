/*
 * Builds UserStoryViewModel objects: get defers to createUserStoryViewModel, which creates an
 * empty instance through newInstance and then injects a ReelsTrayRepository, a StoryRepository and
 * a User via UserStoryViewModelMembersInjector. Each of the three providers is queried once per
 * call, so a new view model is made every time while the injected objects are whatever the
 * providers hand out.
 */
package com.fenlavo.instagrabber.view.viewmodel;

import com.fenlavo.instagrabber.network.repository.ReelsTrayRepository;
import com.fenlavo.instagrabber.network.repository.StoryRepository;
import com.fenlavo.instagrabber.network.repository.User;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserStoryViewModelFactory implements Factory<UserStoryViewModel> {
    private Provider<ReelsTrayRepository> repositoryProvider;
    private Provider<StoryRepository> storyProvider;
    private Provider<User> userProvider;

    public UserStoryViewModelFactory(final Provider<ReelsTrayRepository> repositoryProvider,
            final Provider<StoryRepository> storyProvider,
            final Provider<User> userProvider) {
        this.repositoryProvider = repositoryProvider;
        this.storyProvider = storyProvider;
        this.userProvider = userProvider;
    }

    @Override
    public UserStoryViewModel get() {
        return createUserStoryViewModel();
    }

    /**
     * The ReelsTrayRepository goes into the field named repository and the StoryRepository into
     * story, so the provider names match the setters rather than the field types.
     */
    public UserStoryViewModel createUserStoryViewModel() {
        UserStoryViewModel instance = newInstance();
        UserStoryViewModelMembersInjector.setRepository(instance, repositoryProvider.get());
        UserStoryViewModelMembersInjector.setStory(instance, storyProvider.get());
        UserStoryViewModelMembersInjector.setUser(instance, userProvider.get());
        return instance;
    }

    public static UserStoryViewModel newInstance() {
        return new UserStoryViewModel();
    }
}
