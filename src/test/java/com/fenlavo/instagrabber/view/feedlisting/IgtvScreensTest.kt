/*
 * Drives the app's video guide end to end under Robolectric: a signed-in main screen is started,
 * the bottom navigation opens the guide, and assertions read both the views and a Room database
 * opened on the file name "media.db". Every test goes through openGuide, which waits until the
 * guide's child fragments include the "popular" grid and, when asked, until that grid holds enough
 * items. Saving is checked through saved, which looks a media row up by the value the items return
 * from getSize and requires its video file to hold data. Each test instance builds its own
 * database connection, and close releases it after the test.
 */
package com.fenlavo.instagrabber.view.feedlisting

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.AppStart
import com.fenlavo.instagrabber.AppStart.views
import com.fenlavo.instagrabber.AppStart.waitFor
import com.fenlavo.instagrabber.model.database.AppDatabase
import com.fenlavo.instagrabber.view.adapter.feed2.SmallFeedAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IgtvScreensTest {

    private val app = AppStart.signedIn()
    private val main = AppStart.mainScreen()
    /**
     * Built with allowMainThreadQueries so the assertions can query directly on the test thread;
     * they only see the app's saves because the app writes to a database of this same file name.
     */
    private val db = Room.databaseBuilder(app, AppDatabase::class.java, "media.db").allowMainThreadQueries().build()

    /**
     * Closes the connection after each test, since every test instance opens a new one.
     */
    @After
    fun close() = db.close()

    /**
     * The fragment currently in the main screen's content container, or null before one is shown.
     */
    private fun content() = main.supportFragmentManager.findFragmentById(R.id.content)

    /** The guide from the bottom navigation; its first channel's grid once it holds count videos. */
    private fun openGuide(count: Int = 0): RecyclerView {
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_igtv
        // The guide adds its channel grids as child fragments, which may not exist yet when the
        // tab is selected, so this waits for the one whose type is "popular"; the safe casts keep
        // the check false instead of throwing while another fragment is shown.
        waitFor { (content() as? IGTVFragment)?.childFragmentManager?.fragments?.any { it is GridFeedFragment && it.type == "popular" } == true }
        val grid = (content() as IGTVFragment).childFragmentManager.fragments.filterIsInstance<GridFeedFragment>().first { it.type == "popular" }
        // A null list counts as empty, so with the default count of 0 this wait passes at once.
        waitFor { (grid.adapter.currentList?.size ?: 0) >= count }
        return grid.binding.recyclerView
    }

    /**
     * True only when the row exists, has a video path and the file at that path is not empty; a
     * missing file reports length 0, so an unfinished download reads as not saved.
     */
    private fun saved(pk: Long) = db.mediaDao.getByPk(pk)?.videoFilePath?.let { File(it).length() > 0 } == true

    @Test
    fun theGuideShowsItsChannelsAsTabsInTheHostsAppBar() {
        openGuide()
        // The tabs are looked for anywhere under the host's app bar rather than in the guide's own
        // layout, and single() fails if the bar ever holds two TabLayouts.
        waitFor { main.findViewById<View>(R.id.app_bar).views().any { it is TabLayout } }
        val tabs = main.findViewById<View>(R.id.app_bar).views().filterIsInstance<TabLayout>().single()
        assertEquals(listOf("Popular", "Chrono following"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun aChannelGridPagesPastTheFirstPageAndSavesAVideo() {
        val grid = openGuide(count = 5)
        val first = (grid.adapter as SmallFeedAdapter).currentList!![0]!!
        // The adapter can hold items before any row is laid out, so this waits for a child before
        // clicking its save button.
        waitFor { grid.childCount > 0 }
        grid.getChildAt(0).findViewById<View>(R.id.feed_save_button).performClick()
        // The item's getSize value is the key the media row is looked up by.
        waitFor { saved(first.getSize()) }
        // Saving the video also stores a user row, and it must be the only one.
        assertEquals(1003L, db.userDao.getAll().blockingGet().single().pk)
    }

    @Test
    fun aGridTapOpensTheVideoPagerThereWithItsCaptionAndDownloadsTheVideoInView() {
        val grid = openGuide(count = 5)
        val tapped = (grid.adapter as SmallFeedAdapter).currentList!![4]!!
        // Position 4 is the last of the five awaited items and may need a layout pass before it
        // has a view holder.
        waitFor { grid.findViewHolderForAdapterPosition(4) != null }
        grid.findViewHolderForAdapterPosition(4)!!.itemView.performClick()

        waitFor {
            // Each poll advances the main looper's clock by 100 ms so that delayed messages, such
            // as those that open and settle the pager, can come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (content() as? IgtvPagingFragment)?.currentFeedItem?.getSize() == tapped.getSize()
        }
        val pager = content() as IgtvPagingFragment
        // The caption is bound after the pager settles, so it is awaited rather than read at once.
        waitFor { pager.binding.expandableLayout.text.toString() == tapped.getCaption() }
        assertTrue(pager.binding.expandableLayout.isShown)

        pager.binding.downloadButton.performClick()
        // The pager's download button saves the tapped item under the same key the grid uses.
        waitFor { saved(tapped.getSize()) }
    }

    @Test
    fun aChannelThatFailsToLoadShowsTheErrorWithRetryAndReportsIt() {
        openGuide()
        // A grid of type "missing" is expected to fail to load, showing an error message that
        // contains 404 and a toast.
        main.show(GridFeedFragment.newInstance(Bundle().apply { putString("TYPE", "missing") }))
        // Looks the retry button up again on every call, since the view may be replaced after a
        // retry; only a visible one counts.
        val retry = { main.findViewById<ViewGroup>(R.id.content).views().firstOrNull { it.id == R.id.retry_button && it.isShown } }
        waitFor { retry() != null }
        val error = main.findViewById<ViewGroup>(R.id.content).views().first { it.id == R.id.error_msg } as TextView
        assertTrue(error.text.contains("404"))
        assertNotNull(ShadowToast.getTextOfLatestToast())
        retry()!!.performClick()
        // The retried load fails again, so the button must come back.
        waitFor { retry() != null }
    }
}
