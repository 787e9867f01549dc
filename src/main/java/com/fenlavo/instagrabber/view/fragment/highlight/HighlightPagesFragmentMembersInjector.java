/*
 * Writes a HighlightPagesViewModel into HighlightPagesFragment's viewModel field. Unlike the grid
 * model, this one comes with its adapter already built.
 */
package com.fenlavo.instagrabber.view.fragment.highlight;

import com.fenlavo.instagrabber.view.highlight.HighlightPagesFragment;
import com.fenlavo.instagrabber.view.viewmodel.highlight.HighlightPagesViewModel;

/**
 * Sets the fragment's view model.
 */
public final class HighlightPagesFragmentMembersInjector {
    public static void setViewModel(final HighlightPagesFragment instance, final HighlightPagesViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
