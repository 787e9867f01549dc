/*
 * Single static setter that writes a SearchRepository into the repository field of a
 * SearchViewModel after construction.
 */
package com.fenlavo.instagrabber.view.viewmodel;

import com.fenlavo.instagrabber.network.repository.SearchRepository;

public final class SearchViewModelMembersInjector {
    public static void setRepository(final SearchViewModel instance,
            final SearchRepository repository) {
        instance.repository = repository;
    }
}
