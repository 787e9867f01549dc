/*
 * Single static setter that writes an IGTVRepository into the repository field of an
 * IGTVGuideViewModel once it has been created.
 */
package com.fenlavo.instagrabber.view.viewmodel.igtv.guide;

import com.fenlavo.instagrabber.network.repository.IGTVRepository;

public final class IGTVGuideViewModelMembersInjector {
    public static void setRepository(final IGTVGuideViewModel instance,
            final IGTVRepository repository) {
        instance.repository = repository;
    }
}
