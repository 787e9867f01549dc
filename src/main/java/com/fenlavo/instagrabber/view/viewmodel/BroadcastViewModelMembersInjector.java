/*
 * Static setters that write dependencies straight into the fields of BroadcastViewModel;
 * BroadcastViewModelFactory calls all three right after creating an instance.
 */
package com.fenlavo.instagrabber.view.viewmodel;

import com.fenlavo.instagrabber.network.repository.BroadcastRepository;
import com.fenlavo.instagrabber.network.repository.ReelsTrayRepository;
import com.fenlavo.instagrabber.view.adapter.BroadcastAdapter;

public final class BroadcastViewModelMembersInjector {
    public static void setRepository(final BroadcastViewModel instance,
            final BroadcastRepository repository) {
        // The BroadcastRepository is stored in the broadcastRefreshable field, not in a field
        // named repository.
        instance.broadcastRefreshable = repository;
    }

    /**
     * Sets reelsTrayRefreshable.
     */
    public static void setReelsTray(final BroadcastViewModel instance, final ReelsTrayRepository reelsTray) {
        instance.reelsTrayRefreshable = reelsTray;
    }

    public static void setAdapter(final BroadcastViewModel instance, final BroadcastAdapter adapter) {
        instance.adapter = adapter;
    }
}
