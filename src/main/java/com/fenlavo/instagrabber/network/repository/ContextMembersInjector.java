/*
 * Static setters the DI factories call right after construction: the Context goes to
 * DownloadRefreshable and the SharedPreferences to Repository, before any of their methods may
 * read those lateinit fields.
 */
package com.fenlavo.instagrabber.network.repository;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sets what a repository takes from the app's context.
 */
public final class ContextMembersInjector {
    public static void setContext(final DownloadRefreshable instance, final Context context) {
        instance.context = context;
    }

    public static void setPreferences(final Repository instance,
            final SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
