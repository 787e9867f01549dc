/*
 * Writes a HighlightGridViewModel into HighlightGridFragment's viewModel field. That model's
 * adapter is set through its own injector, not here.
 */
package com.fenlavo.instagrabber.view.fragment.highlight;

import com.fenlavo.instagrabber.view.highlight.HighlightGridFragment;
import com.fenlavo.instagrabber.view.viewmodel.highlight.HighlightGridViewModel;

/**
 * Sets the fragment's view model.
 */
public final class HighlightGridFragmentMembersInjector {
    public static void setViewModel(final HighlightGridFragment instance, final HighlightGridViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
