/*
 * Builds IgtvPagesViewModel objects for Dagger. get makes a new model each time and sets its
 * repository from the provider before handing it out.
 */
package com.fenlavo.instagrabber.view.viewmodel.igtv.channel;

import com.fenlavo.instagrabber.network.repository.DownloadRefreshable;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds an IgtvPagesViewModel and sets its repository.
 */
public final class IgtvPagesViewModelFactory implements Factory<IgtvPagesViewModel> {
    private Provider<DownloadRefreshable> repositoryProvider;

    public IgtvPagesViewModelFactory(final Provider<DownloadRefreshable> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public IgtvPagesViewModel get() {
        // There is no caching: two calls give two separate models.
        return createIgtvPagesViewModel();
    }

    /**
     * The repository is set after construction, and the provider is called once per model.
     */
    public IgtvPagesViewModel createIgtvPagesViewModel() {
        IgtvPagesViewModel instance = newInstance();
        IgtvPagesViewModelMembersInjector.setRepository(instance, repositoryProvider.get());
        return instance;
    }

    /**
     * This is the bare constructor. A model built here has no repository until
     * IgtvPagesViewModelMembersInjector sets it.
     */
    public static IgtvPagesViewModel newInstance() {
        return new IgtvPagesViewModel();
    }
}
