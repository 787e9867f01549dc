/*
 * Static setters that write the activity's public lateinit fields directly. Each field stays
 * unset, and reading it throws, until its setter has been called.
 */
package com.fenlavo.instagrabber.view.activity;

import com.fenlavo.instagrabber.network.repository.LocalRepository;
import com.fenlavo.instagrabber.network.repository.Repository;
import com.fenlavo.instagrabber.util.time.NetworkHolder;

/**
 * Sets the login client, the stored accounts and the request helper.
 */
public final class AddAccountActivityMembersInjector {
    public static void setLocalRepository(final AddAccountActivity instance,
            final LocalRepository localRepository) {
        instance.localRepository = localRepository;
    }

    public static void setRepository(final AddAccountActivity instance, final Repository repository) {
        instance.repository = repository;
    }

    public static void setRequestHelper(final AddAccountActivity instance,
            final NetworkHolder requestHelper) {
        instance.requestHelper = requestHelper;
    }
}
