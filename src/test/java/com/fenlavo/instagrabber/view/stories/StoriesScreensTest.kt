/*
 * Checks the stories and highlight screens under Robolectric against a signed-in app. Screens are
 * opened either from the bottom navigation or by open, which hands a Parcelable under Item.KEY to
 * a fragment factory and shows the fragment it returns. media reads the ChannelAdapter of
 * whichever list is shown. switchToPages flips the content fragment from grid to pages through its
 * menu handler, then waits until the adapter reports page mode and rows are laid out. Media are
 * identified by their getSize values throughout.
 */
package com.fenlavo.instagrabber.view.stories

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.AppStart
import com.fenlavo.instagrabber.AppStart.views
import com.fenlavo.instagrabber.AppStart.waitFor
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.model.database.DBMedia
import com.fenlavo.instagrabber.model.network.InstaUser
import com.fenlavo.instagrabber.model.network.reelmedia.TrayItem
import com.fenlavo.instagrabber.model.network.reelstray.Tray
import com.fenlavo.instagrabber.model.network.selecteduser.highlightuser.HighlightTray
import com.fenlavo.instagrabber.view.activity.MainActivity
import com.fenlavo.instagrabber.view.adapter.ChannelAdapter
import com.fenlavo.instagrabber.view.fragment.base.BaseHighlightFragment
import com.fenlavo.instagrabber.view.highlight.HighlightFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class StoriesScreensTest {

    /**
     * Signing in happens before the main screen is started, and the value signedIn returns is not
     * kept.
     */
    private val main: MainActivity = AppStart.signedIn().let { AppStart.mainScreen() }

    private fun list(): RecyclerView {
        waitFor { main.findViewById<View>(R.id.content).views().any { it is RecyclerView && it.isShown } }
        // Only shown lists count, since hidden RecyclerViews can also sit under the container.
        return main.findViewById<View>(R.id.content).views().filterIsInstance<RecyclerView>().first { it.isShown }
    }

    /**
     * Null while the shown list uses another adapter, which lets the waits poll without throwing.
     */
    private fun media(): ChannelAdapter? = list().adapter as? ChannelAdapter

    /**
     * The factory receives a Bundle that holds only the item, under Item.KEY.
     */
    private fun open(item: Parcelable, screen: (Bundle) -> BaseHighlightFragment) =
            main.show(screen(Bundle().apply { putParcelable(Item.KEY, item) }))

    /**
     * The grid is the content fragment's first child fragment; this throws if no fragment is shown
     * or if that child is of another type.
     */
    private fun grid() = main.supportFragmentManager.findFragmentById(R.id.content)!!.childFragmentManager.fragments[0] as StoriesGridFragment

    private fun switchToPages() {
        (main.supportFragmentManager.findFragmentById(R.id.content) as BaseHighlightFragment).onOptionsItemSelected(RoboMenuItem(R.id.action_switch))
        // Waits for page mode and for at least one laid-out row.
        waitFor { media()?.pages == true && list().childCount > 0 }
    }

    @Test
    fun usersWithStoriesListFilterAndATapOpensTheUsersStories() {
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_stories
        waitFor { main.supportFragmentManager.findFragmentById(R.id.content) is StoryUsersFragment }
        val users = list()
        val texts = { users.views().filterIsInstance<TextView>().map { it.text.toString() } }
        waitFor { users.childCount == 2 }
        assertTrue(texts().containsAll(listOf("river_lens", "night_owl_tv")))

        main.window.decorView.views().filterIsInstance<SearchView>().first().setQuery("night", false)
        // setQuery without submit narrows the list to the one matching user.
        waitFor { users.childCount == 1 && "night_owl_tv" in texts() }
        users.getChildAt(0).performClick()
        // The chosen user's stories screen holds a single item here.
        waitFor { main.supportFragmentManager.findFragmentById(R.id.content) is StoriesFragment && media()?.itemCount == 1 }
        assertEquals(3003L, media()!!.medias[0].getSize())

        // Going back must restore the users screen with its search query and filtered list intact.
        main.onBackPressedDispatcher.onBackPressed()
        waitFor { main.window.decorView.views().any { it is SearchView && it.isShown && it.query.toString() == "night" } }
        assertEquals(1, list().childCount)
    }

    @Test
    fun aUsersStoriesShowAsGridAndPagesAndASavedOneShowsAsSaved() {
        open(Tray(InstaUser(1002)), StoriesFragment.Companion::newInstance)
        // Both items must be in the adapter and laid out as rows before the first row's save
        // button is clicked.
        waitFor { media()?.itemCount == 2 && list().childCount == 2 }
        // Looked up again on every call, since switching to pages rebinds the list's rows.
        val saveButton = { list().getChildAt(0).findViewById<View>(R.id.save_button) }
        saveButton().performClick()
        // The button turns disabled once the item is saved.
        waitFor { !saveButton().isEnabled }
        // The DAO comes from the grid fragment's view model; Room rejects main-thread queries
        // unless they are allowed, so the lookup runs on a new thread and join waits for it.
        val dao = grid().storiesViewModel.mediaDao
        var row: DBMedia? = null
        thread { row = dao.getByPk(3001) }.join()
        assertEquals(1002L, row!!.userPk)
        // Saving one item leaves the other item's button enabled.
        assertTrue(list().getChildAt(1).findViewById<View>(R.id.save_button).isEnabled)

        switchToPages()
        // The pages keep the grid's order.
        assertEquals(listOf(3001L, 3002L), media()!!.medias.map { it.getSize() })
        // The saved state carries over to the pages, so the first page's button stays disabled.
        assertFalse(saveButton().isEnabled)

        // Writing the second item to a Parcel and reading it back, after rewinding, checks that
        // its view type and user survive parcelling.
        val video = Parcel.obtain().run {
            writeParcelable(media()!!.medias[1] as TrayItem, 0)
            setDataPosition(0)
            readParcelable<TrayItem>(TrayItem::class.java.classLoader).also { recycle() }
        }!!
        assertEquals(6, video.getViewType())
        assertEquals(1002L, video.user!!.userId)
    }

    @Test
    fun aHighlightShowsAsGridAndPages() {
        open(HighlightTray(InstaUser(1002), id = "highlight:17001"), HighlightFragment.Companion::newInstance)
        waitFor { media()?.itemCount == 2 }
        switchToPages()
        // The pages list the highlight's two items in order.
        assertEquals(listOf(3101L, 3102L), media()!!.medias.map { it.getSize() })
    }

    @Test
    fun anUnknownHighlightShowsNothingAndReportsTheError() {
        // A highlight whose id ends in 404 is expected to fail to load: a toast reports it, the
        // adapter stays empty and the empty view is shown.
        open(HighlightTray(InstaUser(1002), id = "highlight:404"), HighlightFragment.Companion::newInstance)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(0, media()!!.itemCount)
        assertTrue(main.findViewById<View>(R.id.empty_view).isShown)
    }
}
