package com.fenlavo.instagrabber.view.viewmodel;

import com.fenlavo.instagrabber.network.repository.BroadcastRepository;
import com.fenlavo.instagrabber.network.repository.ReelsTrayRepository;
import com.fenlavo.instagrabber.view.adapter.BroadcastAdapter;

/**
 * Writes the BroadcastViewModel fields directly, so those fields must be visible within this
 * package.
 */
public final class BroadcastViewModelMembersInjector {
    public static void setRepository(final BroadcastViewModel instance,
            final BroadcastRepository repository) {
        instance.broadcastRefreshable = repository;
    }

    /**
     * The user parameter is stored in reelsTrayRefreshable.
     */
    public static void setUser(final BroadcastViewModel instance, final ReelsTrayRepository user) {
        instance.reelsTrayRefreshable = user;
    }

    public static void setAdapter(final BroadcastViewModel instance, final BroadcastAdapter adapter) {
        instance.adapter = adapter;
    }
}
