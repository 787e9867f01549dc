/*
 * Static setters that write the activity's two public lateinit fields; reading either before its
 * setter runs throws.
 */
package com.fenlavo.instagrabber.view.activity;

import com.fenlavo.instagrabber.network.repository.DownloadRefreshable;
import com.fenlavo.instagrabber.view.viewmodel.ViewModelFactory;

/**
 * Sets the view model factory and the repository of the broadcast screen.
 */
public final class LiveBroadCastActivityMembersInjector {
    public static void setViewModelFactory(final LiveBroadCastActivity instance, final ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void setDownloadRefreshable(final LiveBroadCastActivity instance, final DownloadRefreshable downloadRefreshable) {
        instance.downloadRefreshable = downloadRefreshable;
    }
}
