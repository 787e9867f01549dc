/*
 * Returns a fresh instance on each call; userDao and mediaDao stay unset until
 * SavedUsersViewModelMembersInjector runs.
 */
package com.fenlavo.instagrabber.view.viewmodel.saved;

/**
 * Proxies the SavedUsersViewModel constructor; the DI sets its members afterwards.
 */
public final class SavedUsersViewModelFactory {
    public static SavedUsersViewModel newInstance() {
        return new SavedUsersViewModel();
    }
}
