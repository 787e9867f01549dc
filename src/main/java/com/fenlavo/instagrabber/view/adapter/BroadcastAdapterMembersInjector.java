/*
 * Writes the view model straight into the adapter's public lateinit field; call it after
 * BroadcastAdapterFactory.newInstance and before any broadcast row is tapped.
 */
package com.fenlavo.instagrabber.view.adapter;

import com.fenlavo.instagrabber.view.viewmodel.LiveBroadCastViewModel;

/**
 * Sets the view model that opens a tapped broadcast.
 */
public final class BroadcastAdapterMembersInjector {
    public static void setLiveBroadCastViewModel(final BroadcastAdapter instance, final LiveBroadCastViewModel liveBroadCastViewModel) {
        instance.liveBroadCastViewModel = liveBroadCastViewModel;
    }
}
