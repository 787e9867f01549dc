/*
 * Each call returns a new model with every lateinit field still unset.
 */
package com.fenlavo.instagrabber.view.viewmodel.saved;

/**
 * Proxies the SavedGridViewModel constructor; the DI sets its members afterwards.
 */
public final class SavedGridViewModelFactory {
    public static SavedGridViewModel newInstance() {
        return new SavedGridViewModel();
    }
}
