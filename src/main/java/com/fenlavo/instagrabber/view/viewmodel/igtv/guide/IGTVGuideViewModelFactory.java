/*
 * Supplies IGTVGuideViewModel objects: get builds a new instance through newInstance and sets its
 * IGTVRepository via IGTVGuideViewModelMembersInjector, asking the provider once per call.
 */
package com.fenlavo.instagrabber.view.viewmodel.igtv.guide;

import com.fenlavo.instagrabber.network.repository.IGTVRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class IGTVGuideViewModelFactory implements Factory<IGTVGuideViewModel> {
    private Provider<IGTVRepository> repositoryProvider;

    public IGTVGuideViewModelFactory(final Provider<IGTVRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public IGTVGuideViewModel get() {
        return createIGTVGuideViewModel();
    }

    /**
     * The repository is set after construction, so the view model constructor runs before any
     * repository is present.
     */
    public IGTVGuideViewModel createIGTVGuideViewModel() {
        IGTVGuideViewModel instance = newInstance();
        IGTVGuideViewModelMembersInjector.setRepository(instance, repositoryProvider.get());
        return instance;
    }

    public static IGTVGuideViewModel newInstance() {
        return new IGTVGuideViewModel();
    }
}
