/*
 * Returns a fresh instance on each call, whose lateinit adapter still needs
 * StoriesGridViewModelMembersInjector.
 */
package com.fenlavo.instagrabber.view.viewmodel.stories;

/**
 * Proxies the StoriesGridViewModel constructor; the DI sets its members afterwards.
 */
public final class StoriesGridViewModelFactory {
    public static StoriesGridViewModel newInstance() {
        return new StoriesGridViewModel();
    }
}
