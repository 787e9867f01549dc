/*
 * Returns a fresh instance on each call; its constructor has already built the adapter.
 */
package com.fenlavo.instagrabber.view.viewmodel.stories;

/**
 * Proxies the StoriesPagesViewModel constructor; the DI sets its members afterwards.
 */
public final class StoriesPagesViewModelFactory {
    public static StoriesPagesViewModel newInstance() {
        return new StoriesPagesViewModel();
    }
}
