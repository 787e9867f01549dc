/*
 * Writes a StoriesPagesViewModel into StoriesPagesFragment's storiesViewModel field, the same
 * field name the stories grid fragment uses.
 */
package com.fenlavo.instagrabber.view.fragment.stories;

import com.fenlavo.instagrabber.view.stories.StoriesPagesFragment;
import com.fenlavo.instagrabber.view.viewmodel.stories.StoriesPagesViewModel;

/**
 * Sets the fragment's view model.
 */
public final class StoriesPagesFragmentMembersInjector {
    public static void setViewModel(final StoriesPagesFragment instance, final StoriesPagesViewModel viewModel) {
        instance.storiesViewModel = viewModel;
    }
}
