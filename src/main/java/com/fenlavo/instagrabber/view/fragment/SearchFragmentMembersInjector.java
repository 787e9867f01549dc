/*
 * Writes the view model into the fragment's lateinit field, which getListViewModel and setupSearch
 * read.
 */
package com.fenlavo.instagrabber.view.fragment;

import com.fenlavo.instagrabber.view.viewmodel.SearchViewModel;

/**
 * Sets the search's view model.
 */
public final class SearchFragmentMembersInjector {
    public static void setViewModel(final SearchFragment instance, final SearchViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
