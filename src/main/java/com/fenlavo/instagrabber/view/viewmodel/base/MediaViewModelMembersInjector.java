/*
 * Static setters for the four shared dependency fields of MediaViewModel; the highlight grid and
 * pages factories call all four on their instances, which are passed in where a MediaViewModel is
 * expected.
 */
package com.fenlavo.instagrabber.view.viewmodel.base;

import com.fenlavo.instagrabber.model.database.MediaDao;
import com.fenlavo.instagrabber.model.database.UserDao;
import com.fenlavo.instagrabber.network.repository.DownloadRefreshable;
import com.fenlavo.instagrabber.network.repository.MediaRepository;

public final class MediaViewModelMembersInjector {
    public static void setMedia(final MediaViewModel instance, final MediaRepository media) {
        instance.media = media;
    }

    public static void setRepository(final MediaViewModel instance,
            final DownloadRefreshable repository) {
        // The DownloadRefreshable is kept in its own field apart from media, so a view model holds
        // both a MediaRepository and a download repository.
        instance.repository = repository;
    }

    /**
     * The UserDao goes into userDao, and the MediaDao below goes into mediaDao.
     */
    public static void setDatabase(final MediaViewModel instance, final UserDao database) {
        instance.userDao = database;
    }

    public static void setDatabaseHelper(final MediaViewModel instance,
            final MediaDao databaseHelper) {
        instance.mediaDao = databaseHelper;
    }
}
