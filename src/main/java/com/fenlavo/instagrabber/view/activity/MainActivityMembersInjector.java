/*
 * Static setters that write the activity's public repository and refreshable fields. Each stays
 * unset, and throws on read, until its setter runs.
 */
package com.fenlavo.instagrabber.view.activity;

import com.fenlavo.instagrabber.network.repository.DownloadRefreshable;
import com.fenlavo.instagrabber.network.repository.Repository;

/**
 * Sets the stored accounts (the signed-in one and its client) and the saver of a copied link's post.
 */
public final class MainActivityMembersInjector {
    public static void setRepository(final MainActivity instance, final Repository repository) {
        instance.repository = repository;
    }

    public static void setDownloadRefreshable(final MainActivity instance,
            final DownloadRefreshable refreshable) {
        instance.refreshable = refreshable;
    }
}
