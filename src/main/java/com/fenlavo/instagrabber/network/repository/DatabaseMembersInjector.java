/*
 * Static setters the DI factories call after construction: DownloadRefreshable gets the user and
 * media DAOs, and Repository gets the account DAO. Until a setter runs, reading its field throws
 * UninitializedPropertyAccessException, since each field is a Kotlin lateinit var.
 */
package com.fenlavo.instagrabber.network.repository;

import com.fenlavo.instagrabber.model.database.AccountDao;
import com.fenlavo.instagrabber.model.database.MediaDao;
import com.fenlavo.instagrabber.model.database.UserDao;

/**
 * Sets the DAOs of the repositories that read or write the database.
 */
public final class DatabaseMembersInjector {
    public static void setUserDao(final DownloadRefreshable instance, final UserDao userDao) {
        instance.userDao = userDao;
    }

    public static void setMediaDao(final DownloadRefreshable instance, final MediaDao mediaDao) {
        instance.mediaDao = mediaDao;
    }

    public static void setAccountDao(final Repository instance, final AccountDao accountDao) {
        instance.accountDao = accountDao;
    }
}
