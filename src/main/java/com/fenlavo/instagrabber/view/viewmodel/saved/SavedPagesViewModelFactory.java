/*
 * Each call returns a new model; its adapter already exists, but its injected fields are not yet
 * set.
 */
package com.fenlavo.instagrabber.view.viewmodel.saved;

/**
 * Proxies the SavedPagesViewModel constructor; the DI sets its members afterwards.
 */
public final class SavedPagesViewModelFactory {
    public static SavedPagesViewModel newInstance() {
        return new SavedPagesViewModel();
    }
}
