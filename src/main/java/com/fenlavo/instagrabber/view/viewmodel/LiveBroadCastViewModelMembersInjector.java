/*
 * Static helpers that set the context and repository fields of a LiveBroadCastViewModel directly;
 * LiveBroadCastViewModelFactory calls both right after creating the instance.
 */
package com.fenlavo.instagrabber.view.viewmodel;

import android.content.Context;

import com.fenlavo.instagrabber.network.repository.DownloadRefreshable;

public final class LiveBroadCastViewModelMembersInjector {
    public static void setContext(final LiveBroadCastViewModel instance, final Context context) {
        instance.context = context;
    }

    public static void setRepository(final LiveBroadCastViewModel instance,
            final DownloadRefreshable repository) {
        instance.repository = repository;
    }
}
