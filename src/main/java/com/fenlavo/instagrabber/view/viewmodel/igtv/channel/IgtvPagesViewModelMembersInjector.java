/*
 * IgtvPagesViewModelFactory uses it right after construction. Until it runs, reading the model's
 * lateinit repository throws.
 */
package com.fenlavo.instagrabber.view.viewmodel.igtv.channel;

import com.fenlavo.instagrabber.network.repository.DownloadRefreshable;

/**
 * Writes the repository field of IgtvPagesViewModel directly, so it needs package visibility.
 */
public final class IgtvPagesViewModelMembersInjector {
    public static void setRepository(final IgtvPagesViewModel instance,
            final DownloadRefreshable repository) {
        instance.repository = repository;
    }
}
