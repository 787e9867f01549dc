/*
 * Writes a SavedPagesViewModel into SavedPagesFragment's viewModel field; a second call replaces
 * the model the fragment holds.
 */
package com.fenlavo.instagrabber.view.fragment.saved;

import com.fenlavo.instagrabber.view.saved.SavedPagesFragment;
import com.fenlavo.instagrabber.view.viewmodel.saved.SavedPagesViewModel;

/**
 * Sets the fragment's view model.
 */
public final class SavedPagesFragmentMembersInjector {
    public static void setViewModel(final SavedPagesFragment instance, final SavedPagesViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
