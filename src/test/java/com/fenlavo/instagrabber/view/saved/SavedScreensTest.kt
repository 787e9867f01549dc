/*
 * Checks the saved-users screen and a user's saved media against rows and files written the way
 * the app's download path writes them. save builds the app's download interactor over a freshly
 * signed-in Graph and this test's Room DAOs, fetches a user's feed and downloads the chosen items,
 * so both database rows and files exist before any screen opens. openSaved and list then read the
 * shown RecyclerView. The assertions check that a delete in the UI removes database rows and files
 * together.
 */
package com.fenlavo.instagrabber.view.saved

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.AppStart
import com.fenlavo.instagrabber.AppStart.views
import com.fenlavo.instagrabber.AppStart.waitFor
import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.database.AppDatabase
import com.fenlavo.instagrabber.model.database.DBMedia
import com.fenlavo.instagrabber.network.repository.Graph
import com.fenlavo.instagrabber.network.repository.InteractorFactory
import com.fenlavo.instagrabber.view.adapter.ChannelAdapter
import com.fenlavo.instagrabber.view.widget.VideoViewCard
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class SavedScreensTest {

    private val app = AppStart.signedIn()
    private val main = AppStart.mainScreen()
    /**
     * Allows main-thread queries so the assertions can read rows directly; the rows written by
     * save land here because the interactor is handed this database's DAOs.
     */
    private val db = Room.databaseBuilder(app, AppDatabase::class.java, "media.db").allowMainThreadQueries().build()

    /**
     * Each test opens its own connection, which is closed here.
     */
    @After
    fun close() = db.close()

    /** Saves a stand-in user's posts into the app's database and files, as a Save tap does. */
    private fun save(user: Long, vararg posts: Int): List<DBMedia> {
        val graph = Graph().signIn()
        // Each Provider returns the same object on every call, and the DAOs come from this test's
        // database rather than from the app.
        val downloads = InteractorFactory.create(Provider { graph.interceptor }, Provider { graph.api }, Provider { app },
                Provider { db.userDao }, Provider { db.mediaDao }).get()
        // The feed path is ApiConfig.FEED_USER with the user id formatted in, and blockingFirst
        // waits for the first response; items are indexed by the positions the caller passes, so a
        // position past the end throws.
        val items = graph.api.getService(graph.interceptor.account!!).fetchSelectedUser(String.format(ApiConfig.FEED_USER, user), null).blockingFirst().items
        // A download's first emission is either one media or a list of them; both are flattened
        // into one list in the order of the posts.
        return posts.flatMap { i -> downloads.download(items[i]).blockingFirst().let { it as? List<*> ?: listOf(it) }.map { it as DBMedia } }
    }

    /** Opens the saved users from the bottom navigation once the start screen is up. */
    private fun openSaved(): RecyclerView {
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_saved
        waitFor { main.supportFragmentManager.findFragmentById(R.id.content) is SavedUsersFragment }
        return list()
    }

    private fun list(): RecyclerView {
        // Waits for a shown list, since hidden RecyclerViews can also sit under the content
        // container.
        waitFor { main.findViewById<View>(R.id.content).views().any { it is RecyclerView && it.isShown } }
        return main.findViewById<View>(R.id.content).views().filterIsInstance<RecyclerView>().first { it.isShown }
    }

    /**
     * Texts of every TextView inside the list, used to look for user names and saved counts.
     */
    private fun RecyclerView.texts() = views().filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun savedUsersShowTheirCountFilterAndDeleteWithTheirFiles() {
        // Two posts for one user and one post for the other, so their rows should read 2 saved and
        // 1 saved.
        val owl = save(1003, 0, 1)
        save(1002, 1)
        val users = openSaved()
        waitFor { users.childCount == 2 }
        assertTrue(users.texts().containsAll(listOf("night_owl_tv", "river_lens")))
        assertTrue(users.texts().any { it.endsWith("· 2 saved") } && users.texts().any { it.endsWith("· 1 saved") })

        // The filter follows text changes, since submit is false.
        main.window.decorView.views().filterIsInstance<SearchView>().first().setQuery("owl", false)
        waitFor { users.childCount == 1 && users.texts().contains("night_owl_tv") }

        // A long click asks for confirmation, and the positive button of the latest dialog
        // confirms the delete.
        users.getChildAt(0).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { users.childCount == 0 }
        // Deleting the user removes both its media rows and its user row.
        assertTrue(db.mediaDao.getByUserPk(1003).isEmpty() && db.userDao.getByPk(1003) == null)
        // Each saved row is expected to carry both an image and a video path, and the non-null
        // assertions fail if either is missing; the files at those paths must be gone.
        assertFalse(owl.any { File(it.imageFilePath!!).exists() || File(it.videoFilePath!!).exists() })
        // The other user's single row is untouched.
        assertEquals(1, db.mediaDao.countByUserPk(1002))
    }

    @Test
    fun aUsersSavedMediaShowAsGridAndPagesFromTheFilesAndOneIsDeleted() {
        val saved = save(1002, 0)
        val users = openSaved()
        waitFor { users.childCount == 1 }
        users.getChildAt(0).performClick()
        // The one downloaded post yields two media here, so the grid shows two items.
        waitFor { (list().adapter as? ChannelAdapter)?.itemCount == 2 }
        // The adapter's getSize values are compared with the media pks as sets, so the grid's
        // order is not asserted.
        assertEquals(saved.map { it.pk }.toSet(), (list().adapter as ChannelAdapter).medias.map { it.getSize() }.toSet())

        (main.supportFragmentManager.findFragmentById(R.id.content) as SavedFragment).onOptionsItemSelected(RoboMenuItem(R.id.action_switch))
        // The same adapter is expected to switch into page mode and keep both items.
        waitFor { (list().adapter as? ChannelAdapter)?.let { it.pages && it.itemCount == 2 } == true }
        val pages = list()
        val video = saved.first { it.isVideo() }
        // indexOf needs the adapter entry to equal the downloaded row; a result of -1 would make
        // the following waits fail.
        val index = (pages.adapter as ChannelAdapter).medias.indexOf(video)
        pages.scrollToPosition(index)
        // Waits until the video's page is bound and its video card is shown.
        waitFor { pages.findViewHolderForAdapterPosition(index)?.itemView?.views()?.any { it is VideoViewCard && it.isShown } == true }

        // On a saved page the save button deletes the media.
        pages.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.save_button).performClick()
        waitFor { (pages.adapter as ChannelAdapter).itemCount == 1 }
        // Only the image row remains for the user, and the video's file is removed from disk.
        assertEquals(listOf(saved.first { !it.isVideo() }), db.mediaDao.getByUserPk(1002))
        assertFalse(File(video.videoFilePath!!).exists())
    }
}
