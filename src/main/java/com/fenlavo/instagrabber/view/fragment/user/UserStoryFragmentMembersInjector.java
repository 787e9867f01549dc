/*
 * Writes a UserStoryViewModel into UserStoryFragment's viewModel field. The value is stored as
 * given, and a later call replaces it.
 */
package com.fenlavo.instagrabber.view.fragment.user;

import com.fenlavo.instagrabber.view.user.fragment.UserStoryFragment;
import com.fenlavo.instagrabber.view.viewmodel.UserStoryViewModel;

/**
 * Sets the view model of the user's stories page.
 */
public final class UserStoryFragmentMembersInjector {
    public static void setViewModel(final UserStoryFragment instance, final UserStoryViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
