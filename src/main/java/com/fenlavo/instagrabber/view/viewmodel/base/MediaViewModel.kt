/*
 * Holds what its subclasses share for showing and saving media: a media source, a download
 * repository, user and media DAOs, and the owner. Each lateinit field throws if it is read before
 * the injector sets it.
 */
package com.fenlavo.instagrabber.view.viewmodel.base

import android.os.Bundle
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.model.database.MediaDao
import com.fenlavo.instagrabber.model.database.UserDao
import com.fenlavo.instagrabber.network.repository.DownloadRefreshable
import com.fenlavo.instagrabber.network.repository.MediaRepository
import com.fenlavo.instagrabber.view.viewmodel.ViewModel

/**
 * Base of the models that show and save one owner's media (stories, highlights, saved media).
 * MediaViewModelMembersInjector sets the four fields.
 */
abstract class MediaViewModel : ViewModel() {

    lateinit var media: MediaRepository

    lateinit var repository: DownloadRefreshable

    lateinit var userDao: UserDao

    lateinit var mediaDao: MediaDao

    /**
     * The owner the screen names for the media, if any.
     */
    var user: User? = null

    /**
     * Takes what to show from the screen's arguments; called before the view loads the model.
     */
    open fun show(arguments: Bundle) {
    }
}
