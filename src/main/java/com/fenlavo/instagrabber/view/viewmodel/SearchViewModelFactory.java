/*
 * Supplies SearchViewModel objects: get builds a fresh instance through newInstance and then sets
 * its repository from the held provider via SearchViewModelMembersInjector, asking that provider
 * once per call.
 */
package com.fenlavo.instagrabber.view.viewmodel;

import com.fenlavo.instagrabber.network.repository.SearchRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SearchViewModelFactory implements Factory<SearchViewModel> {
    private Provider<SearchRepository> repositoryProvider;

    public SearchViewModelFactory(final Provider<SearchRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SearchViewModel get() {
        return createSearchViewModel();
    }

    /**
     * A new view model is returned on every call; nothing is cached here.
     */
    public SearchViewModel createSearchViewModel() {
        SearchViewModel instance = newInstance();
        SearchViewModelMembersInjector.setRepository(instance, repositoryProvider.get());
        return instance;
    }

    public static SearchViewModel newInstance() {
        return new SearchViewModel();
    }
}
