/*
 * Writes a SavedGridViewModel into SavedGridFragment's viewModel field. The model's adapter is set
 * separately, through SavedGridViewModelMembersInjector.
 */
package com.fenlavo.instagrabber.view.fragment.saved;

import com.fenlavo.instagrabber.view.saved.SavedGridFragment;
import com.fenlavo.instagrabber.view.viewmodel.saved.SavedGridViewModel;

/**
 * Sets the fragment's view model.
 */
public final class SavedGridFragmentMembersInjector {
    public static void setViewModel(final SavedGridFragment instance, final SavedGridViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
