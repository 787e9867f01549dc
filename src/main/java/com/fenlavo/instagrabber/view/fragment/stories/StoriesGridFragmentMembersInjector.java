/*
 * Writes a StoriesGridViewModel into StoriesGridFragment's field named storiesViewModel, not
 * viewModel as the setter's name suggests.
 */
package com.fenlavo.instagrabber.view.fragment.stories;

import com.fenlavo.instagrabber.view.stories.StoriesGridFragment;
import com.fenlavo.instagrabber.view.viewmodel.stories.StoriesGridViewModel;

/**
 * Sets the fragment's view model.
 */
public final class StoriesGridFragmentMembersInjector {
    public static void setViewModel(final StoriesGridFragment instance, final StoriesGridViewModel viewModel) {
        instance.storiesViewModel = viewModel;
    }
}
