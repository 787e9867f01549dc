/*
 * Writes a SavedUsersViewModel into SavedUsersFragment's viewModel field. The value is stored as
 * given, null included.
 */
package com.fenlavo.instagrabber.view.fragment.saved;

import com.fenlavo.instagrabber.view.saved.SavedUsersFragment;
import com.fenlavo.instagrabber.view.viewmodel.saved.SavedUsersViewModel;

/**
 * Sets the fragment's view model.
 */
public final class SavedUsersFragmentMembersInjector {
    public static void setViewModel(final SavedUsersFragment instance, final SavedUsersViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
