/*
 * Saves posts through the DownloadRefreshable from a Graph already signed in as demo. It then
 * checks the returned DBMedia rows, the files on disk, and the user and media tables, and finally
 * deletes everything. download emits one DBMedia for an image or video post and a List<DBMedia>
 * for a carousel, which is why the results are cast.
 */
package com.fenlavo.instagrabber.network.repository

import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.database.DBMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadRefreshableTest {

    /**
     * signIn sets the interceptor's account, which the posts helper dereferences with !!.
     */
    private val graph = Graph().signIn()

    @After
    fun close() = graph.db.close()

    /**
     * Formats FEED_USER with the user's pk and reads the first page of that feed through the
     * signed-in account's service.
     */
    private fun posts(user: Long) = graph.api.getService(graph.interceptor.account!!)
            .fetchSelectedUser(String.format(ApiConfig.FEED_USER, user), null).blockingFirst().items

    @Test
    fun savesImageVideoAndCarouselPostsAndDeletesThem() {
        val downloads = graph.interactor()
        // Posts are picked by view type: 5 for the single image and 7 for the carousel, as the
        // variable names show.
        val image = downloads.download(posts(1002).first { it.getViewType() == 5 }).blockingFirst() as DBMedia
        @Suppress("UNCHECKED_CAST")
        val carousel = downloads.download(posts(1002).first { it.getViewType() == 7 }).blockingFirst() as List<DBMedia>
        // The second argument is stored as the saved row's link.
        val video = downloads.download(posts(1003).first(), "link").blockingFirst() as DBMedia

        assertFalse(image.hasAudio)
        assertNull(image.videoFilePath)
        assertTrue(video.hasAudio)
        assertEquals("link", video.link)
        // The carousel's first child is image-only and its second also has a video file.
        assertEquals(listOf(false, true), carousel.map { it.videoFilePath != null })
        val saved = carousel + image + video
        saved.forEach { assertTrue(File(it.imageFilePath!!).length() > 0) }
        assertTrue(File(video.videoFilePath!!).length() > 0 && File(carousel[1].videoFilePath!!).length() > 0)
        assertEquals(File(video.videoFilePath!!), downloads.savedFile(video))
        // Saving posts from two owners creates one user row for each, read back here in pk order.
        assertEquals(listOf(1002L, 1003L), graph.db.userDao.getAll().blockingGet().map { it.pk })
        assertEquals(saved.toSet(), (graph.db.mediaDao.getByUserPk(1002) + graph.db.mediaDao.getByUserPk(1003)).toSet())

        // delete removes both the row and the files, so afterwards the counts are 0 and savedFile
        // returns null.
        saved.forEach { downloads.delete(it).blockingAwait() }
        assertEquals(0, graph.db.mediaDao.countByUserPk(1002) + graph.db.mediaDao.countByUserPk(1003))
        assertFalse(File(video.videoFilePath!!).exists() || File(image.imageFilePath!!).exists())
        assertNull(downloads.savedFile(video))
    }
}
