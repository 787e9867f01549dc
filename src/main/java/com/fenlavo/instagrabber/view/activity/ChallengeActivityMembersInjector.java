/*
 * One static setter writes the public repository field, which stays unset until it is called.
 */
package com.fenlavo.instagrabber.view.activity;

import com.fenlavo.instagrabber.network.repository.Repository;

/**
 * Sets the stored accounts.
 */
public final class ChallengeActivityMembersInjector {
    public static void setRepository(final ChallengeActivity instance, final Repository repository) {
        instance.repository = repository;
    }
}
