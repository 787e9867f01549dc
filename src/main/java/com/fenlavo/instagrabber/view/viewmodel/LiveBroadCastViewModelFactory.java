/*
 * Produces LiveBroadCastViewModel objects: get calls createLiveBroadCastViewModel, which
 * constructs a blank instance with newInstance and then assigns a Context and a
 * DownloadRefreshable through LiveBroadCastViewModelMembersInjector. Both providers are final and
 * are queried afresh on every get.
 */
package com.fenlavo.instagrabber.view.viewmodel;

import android.content.Context;

import com.fenlavo.instagrabber.network.repository.DownloadRefreshable;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveBroadCastViewModelFactory implements Factory<LiveBroadCastViewModel> {
    private final Provider<Context> contextProvider;
    private final Provider<DownloadRefreshable> repositoryProvider;

    public LiveBroadCastViewModelFactory(final Provider<Context> contextProvider,
            final Provider<DownloadRefreshable> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LiveBroadCastViewModel get() {
        return createLiveBroadCastViewModel();
    }

    public LiveBroadCastViewModel createLiveBroadCastViewModel() {
        // The view model is only complete after both setter lines have run; each writes a separate
        // field, so their order is free.
        LiveBroadCastViewModel instance = newInstance();
        LiveBroadCastViewModelMembersInjector.setContext(instance, contextProvider.get());
        LiveBroadCastViewModelMembersInjector.setRepository(instance, repositoryProvider.get());
        return instance;
    }

    /**
     * Static alternative to the constructor taking the same two providers; it returns a new
     * factory on each call and builds no view model itself.
     */
    public static LiveBroadCastViewModelFactory create(final Provider<Context> contextProvider,
            final Provider<DownloadRefreshable> repositoryProvider) {
        return new LiveBroadCastViewModelFactory(contextProvider, repositoryProvider);
    }

    /**
     * Proxies {@link LiveBroadCastViewModel#LiveBroadCastViewModel()}.
     */
    public static LiveBroadCastViewModel newInstance() {
        return new LiveBroadCastViewModel();
    }
}
