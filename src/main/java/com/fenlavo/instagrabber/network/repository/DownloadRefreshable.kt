/*
 * Downloads media and records them, all synchronously inside the Rx callables. save stores the
 * owner, fetches each file with blockingGet, and inserts the DBMedia row only after its files are
 * written. The subscriber's thread does this work and stays blocked until every file is on disk.
 */
package com.fenlavo.instagrabber.network.repository

import android.content.Context
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.model.database.DBMedia
import com.fenlavo.instagrabber.model.database.DBUser
import com.fenlavo.instagrabber.model.database.MediaDao
import com.fenlavo.instagrabber.model.database.UserDao
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import io.reactivex.Completable
import io.reactivex.Flowable
import java.io.File

/**
 * Saves media to the app's storage (<pk>.jpg, and <pk>.mp4 for a video) through DownloadService
 * and records them: a DBUser row for the owner, kept when there is one (replacing it would delete
 * its media), and a DBMedia row per media. The DI sets the fields (NetworkMembersInjector,
 * ContextMembersInjector, DatabaseMembersInjector).
 */
class DownloadRefreshable : NetworkRepository() {

    lateinit var context: Context

    lateinit var userDao: UserDao

    lateinit var mediaDao: MediaDao

    /**
     * One DownloadService with no progress listener, built on the first fetch; apiService must be
     * set by then.
     */
    private val downloads by lazy { apiService.createDownloadService(null) }

    /**
     * Saves a post: emits its DBMedia, or for a carousel the list of its children's. link is the
     * post's link when the caller knows it.
     */
    fun download(item: FeedItem, link: String? = null): Flowable<Any> = Flowable.fromCallable<Any> {
        // A carousel gives a list with one DBMedia per child, all under the post's owner.
        // item.user!! throws when the post has no user. If a later child fails, the children saved
        // before it stay saved.
        item.carouselMedia?.map { save(it, item.user!!, link) } ?: save(item, item.user!!, link)
    }

    /**
     * Saves one media of the owner: a story or highlight item, an IGTV video, a carousel's child.
     */
    fun download(media: Media, owner: User): Flowable<DBMedia> = Flowable.fromCallable { save(media, owner, null) }

    fun dao(): MediaDao = mediaDao

    /**
     * The saved file of a media (the video when it is one), or null when the media is not saved.
     */
    fun savedFile(media: Media): File? = mediaDao.getByPk(media.getSize())?.let { it.getDownloadFile() ?: it.getCacheFile() }

    /**
     * Deletes a saved media's files and its row.
     */
    fun delete(media: DBMedia): Completable = Completable.fromAction {
        media.deleteFiles()
        mediaDao.delete(media)
    }

    private fun save(media: Media, owner: User, link: String?): DBMedia {
        if (userDao.getByPk(owner.pk) == null) userDao.insert(DBUser.copyOf(owner))
        // getSize() gives the key used as the row's pk and in both file names.
        val pk = media.getSize()
        return DBMedia(pk, owner.pk, media.isVideo(), media.getTimestamp(), fetch(media.getUrl(), "$pk.jpg"),
                if (media.isVideo()) fetch(media.getThumbnailPath(), "$pk.mp4") else null, media.getCaption(), link)
                .also { mediaDao.insert(it) }
    }

    private fun fetch(url: String?, name: String): String? = url?.let {
        // Uses external app storage when it is available, else internal files; a file of the same
        // name is overwritten.
        val file = File(context.getExternalFilesDir(null) ?: context.filesDir, name)
        // use closes the body and the stream even when the copy throws, and a failed download is
        // rethrown to the subscriber as an error.
        downloads.download(it).blockingGet().use { body -> file.outputStream().use { body.byteStream().copyTo(it) } }
        file.path
    }
}
