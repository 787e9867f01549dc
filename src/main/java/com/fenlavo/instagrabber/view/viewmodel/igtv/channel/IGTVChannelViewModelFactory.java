package com.fenlavo.instagrabber.view.viewmodel.igtv.channel;

import com.fenlavo.instagrabber.network.repository.DownloadRefreshable;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Despite the class name, this factory produces an IgtvPagesViewModel.
 */
public final class IGTVChannelViewModelFactory implements Factory<IgtvPagesViewModel> {
    private Provider<DownloadRefreshable> repositoryProvider;

    public IGTVChannelViewModelFactory(final Provider<DownloadRefreshable> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public IgtvPagesViewModel get() {
        return createChannelViewModel();
    }

    /**
     * The repository is set after construction, and the provider is called once per model.
     */
    public IgtvPagesViewModel createChannelViewModel() {
        IgtvPagesViewModel instance = newInstance();
        IGTVChannelViewModelMembersInjector.setRepository(instance, repositoryProvider.get());
        return instance;
    }

    public static IgtvPagesViewModel newInstance() {
        return new IgtvPagesViewModel();
    }
}
