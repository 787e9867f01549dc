/*
 * Builds BroadcastViewModel objects for Dagger: get hands off to createBroadcastViewModel, which
 * makes a bare instance through newInstance and then fills its fields through
 * BroadcastViewModelMembersInjector. The three providers are kept from construction and each is
 * asked for a value on every call, so every get yields a new view model holding whatever each
 * provider returns at that moment.
 */
package com.fenlavo.instagrabber.view.viewmodel;

import com.fenlavo.instagrabber.network.repository.BroadcastRepository;
import com.fenlavo.instagrabber.network.repository.ReelsTrayRepository;
import com.fenlavo.instagrabber.view.adapter.BroadcastAdapter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BroadcastViewModelFactory implements Factory<BroadcastViewModel> {
    private Provider<BroadcastRepository> repositoryProvider;
    private Provider<ReelsTrayRepository> reelsTrayProvider;
    private Provider<BroadcastAdapter> adapterProvider;

    public BroadcastViewModelFactory(final Provider<BroadcastRepository> repositoryProvider,
            final Provider<ReelsTrayRepository> reelsTrayProvider,
            final Provider<BroadcastAdapter> adapterProvider) {
        this.repositoryProvider = repositoryProvider;
        this.reelsTrayProvider = reelsTrayProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public BroadcastViewModel get() {
        return createBroadcastViewModel();
    }

    /**
     * Fields are set only after the constructor has run, so the view model constructor cannot rely
     * on the repository, reels tray or adapter being present; the setter order does not matter
     * because each writes its own field.
     */
    public BroadcastViewModel createBroadcastViewModel() {
        BroadcastViewModel instance = newInstance();
        BroadcastViewModelMembersInjector.setRepository(instance, repositoryProvider.get());
        BroadcastViewModelMembersInjector.setReelsTray(instance, reelsTrayProvider.get());
        BroadcastViewModelMembersInjector.setAdapter(instance, adapterProvider.get());
        return instance;
    }

    public static BroadcastViewModel newInstance() {
        return new BroadcastViewModel();
    }
}
