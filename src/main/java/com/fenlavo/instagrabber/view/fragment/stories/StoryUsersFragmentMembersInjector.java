/*
 * Writes a StoryUsersViewModel into StoryUsersFragment's viewModel field; a later call replaces
 * the model held.
 */
package com.fenlavo.instagrabber.view.fragment.stories;

import com.fenlavo.instagrabber.view.stories.StoryUsersFragment;
import com.fenlavo.instagrabber.view.viewmodel.stories.StoryUsersViewModel;

/**
 * Sets the fragment's view model.
 */
public final class StoryUsersFragmentMembersInjector {
    public static void setViewModel(final StoryUsersFragment instance, final StoryUsersViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
