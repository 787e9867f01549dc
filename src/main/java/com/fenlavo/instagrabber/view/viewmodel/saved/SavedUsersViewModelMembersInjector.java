/*
 * Writes each DAO straight into the view model's lateinit field. Both must run before subscribe,
 * deleteUser or onRefresh, which throw UninitializedPropertyAccessException on an unset field.
 */
package com.fenlavo.instagrabber.view.viewmodel.saved;

import com.fenlavo.instagrabber.model.database.MediaDao;
import com.fenlavo.instagrabber.model.database.UserDao;

/**
 * Sets the two DAOs the saved users list reads and deletes through.
 */
public final class SavedUsersViewModelMembersInjector {
    public static void setUserDao(final SavedUsersViewModel instance, final UserDao userDao) {
        instance.userDao = userDao;
    }

    public static void setMediaDao(final SavedUsersViewModel instance, final MediaDao mediaDao) {
        instance.mediaDao = mediaDao;
    }
}
