/*
 * UI tests of MainActivity's feed screens with demo signed in. They cover timeline paging and
 * retry, the save, open and share buttons, moving from the grid to the list, and a user's page
 * with its posts and stories tabs. Each test builds a visible MainActivity. Screens load
 * asynchronously, so every step polls with waitFor for the fragment in R.id.content, a view holder
 * or the adapter's contents. The helpers screen, row and feed wrap these waits, and main.show
 * swaps the displayed fragment.
 */
package com.fenlavo.instagrabber.view.feed

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.App
import com.fenlavo.instagrabber.AppStart
import com.fenlavo.instagrabber.AppStart.views
import com.fenlavo.instagrabber.AppStart.waitFor
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.model.database.DBMedia
import com.fenlavo.instagrabber.model.network.InstaUser
import com.fenlavo.instagrabber.model.network.searchuser.WrapItem
import com.fenlavo.instagrabber.model.network.selecteduser.highlightuser.HighlightTray
import com.fenlavo.instagrabber.view.activity.LiveBroadCastActivity
import com.fenlavo.instagrabber.view.activity.MainActivity
import com.fenlavo.instagrabber.view.adapter.feed.GridFeedAdapter
import com.fenlavo.instagrabber.view.fragment.feed.FeedPagesFragment
import com.fenlavo.instagrabber.view.highlight.HighlightFragment
import com.fenlavo.instagrabber.view.stories.StoriesFragment
import com.fenlavo.instagrabber.view.user.fragment.UserFeedFragment
import com.fenlavo.instagrabber.view.user.fragment.UserPageFragment
import com.fenlavo.instagrabber.view.user.fragment.UserStoryFragment
import com.fenlavo.instagrabber.view.widget.CarouselViewPager
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class FeedScreensTest {

    private lateinit var app: App
    private lateinit var main: MainActivity

    @Before
    fun start() {
        app = AppStart.signedIn()
        // visible attaches the window, so the RecyclerViews lay out and create view holders.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
    }

    /** The newest posts of demo and the accounts demo follows, as the stand-in pages them (3 a page). */
    private val timeline = listOf(2012L, 2011, 2005, 2004, 2006, 2003, 2010, 2007, 2002, 2008, 2001, 2009)

    private inline fun <reified T : Fragment> screen(): T {
        // Because T is reified, the fragment's type can be checked at run time while polling.
        waitFor { main.supportFragmentManager.findFragmentById(R.id.content) is T }
        return main.supportFragmentManager.findFragmentById(R.id.content) as T
    }

    /**
     * Takes the first RecyclerView found anywhere in the fragment's view tree.
     */
    private fun Fragment.list(): RecyclerView = requireView().views().filterIsInstance<RecyclerView>().first()

    /** The row at position, brought into view. */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        // scrollToPosition only takes effect at the next layout, so the test polls until the
        // holder exists.
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The timeline, which MainActivity opens on once the account is read. */
    private fun feed(): FeedFragment = screen<FeedFragment>().also { feed -> waitFor { feed.adapter.itemCount > 0 } }

    @Test
    fun timelineShowsTheFirstPageThenTheNextOnScroll() {
        val feed = feed()
        waitFor { feed.adapter.currentList.orEmpty().size >= 3 }
        assertEquals(timeline.take(3), feed.adapter.currentList!!.take(3).map { it.getSize() })

        val list = feed.list()
        // Scrolling to the last item inside the poll keeps requesting pages until all 12 (four
        // pages of 3) have loaded.
        waitFor { list.scrollToPosition(feed.adapter.itemCount - 1); feed.adapter.currentList!!.size == 12 }
        assertEquals(timeline, feed.adapter.currentList!!.map { it.getSize() })
    }

    @Test
    fun aFailedPageShowsRetryAndRetryLoadsIt() {
        // The same interceptor instance is shared app-wide, so changing its account affects new
        // requests.
        val interceptor = feed().refreshable.interceptor
        val account = interceptor.account
        // With no account, the new fragment's first load fails and shows the retry button.
        interceptor.account = null
        val feed = FeedFragment.newInstance(Bundle())
        main.show(feed)
        waitFor { feed.view?.findViewById<View>(R.id.retry_button)?.isShown == true }

        // The account is restored before the retry is tapped, so the retried load succeeds.
        interceptor.account = account
        feed.requireView().findViewById<View>(R.id.retry_button).performClick()
        waitFor { feed.adapter.currentList.orEmpty().size >= 3 }
        assertEquals(timeline.take(3), feed.adapter.currentList!!.take(3).map { it.getSize() })
    }

    @Test
    fun saveOpenAndShareDownloadThePostThenSendIt() {
        val feed = feed()
        val list = feed.list()
        waitFor { feed.adapter.currentList.orEmpty().size >= 6 }
        // These pks sit at rows 0, 2 and 3: an image, a video and a carousel.
        for (pk in listOf(2012L, 2005, 2004)) {
            list.row(timeline.indexOf(pk)).findViewById<View>(R.id.save_or_delete_button).performClick()
        }
        // The rows of the image, the video and the carousel's two children (the database is read off the main thread).
        val dao = feed.adapter.downloadDataRefreshable.dao()
        // A separate thread is used because the database must not be read on the main thread.
        val reader = Executors.newSingleThreadExecutor()
        val saved = { reader.submit<List<DBMedia>> { listOfNotNull(dao.getByPk(2012), dao.getByPk(2005)) + dao.getByUserPk(1002) }.get() }
        // Saving is asynchronous, so the test polls until all four rows exist.
        waitFor { saved().size == 4 }
        saved().forEach { assertTrue(File(it.imageFilePath!!).length() > 0) }
        // Exactly two rows have a video file: the video post and the carousel's second child.
        assertEquals(2, saved().count { it.videoFilePath != null && File(it.videoFilePath!!).length() > 0 })

        fun sent(): Intent {
            var chooser: Intent? = null
            // Each read of nextStartedActivity consumes an intent, so the sequence drains recorded
            // intents until a chooser appears and drops any earlier ones.
            waitFor { chooser = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }; chooser != null }
            // The chooser wraps the real view or send intent under EXTRA_INTENT.
            return chooser!!.getParcelableExtra(Intent.EXTRA_INTENT)!!
        }
        list.row(0).findViewById<View>(R.id.open_button).performClick()
        sent().let { assertEquals(Intent.ACTION_VIEW to "image/*", it.action to it.type) }
        list.row(2).findViewById<View>(R.id.share_button).performClick()
        sent().let { assertEquals(Intent.ACTION_SEND to "video/*", it.action to it.type) }
        // A carousel opens the page in view: the second child of 2004 is a video.
        val carousel = list.row(3)
        carousel.views().filterIsInstance<CarouselViewPager>().first().currentItem = 1
        carousel.findViewById<View>(R.id.open_button).performClick()
        assertEquals("video/*", sent().type)
    }

    @Test
    fun theGridOpensTheListAtTheTappedPost() {
        feed()
        main.show(FeedPagesFragment.newInstance(Bundle()))
        // Polls until the grid's view contains a RecyclerView, since list() takes the first one
        // and would fail on an empty search.
        val grid = screen<FeedPagesFragment>().let { pages -> waitFor { pages.view?.views()?.any { it is RecyclerView } == true }; pages.list() }
        // Row 6 is tapped once it holds a post, not the network-state row after the loaded pages.
        waitFor { (grid.adapter as GridFeedAdapter).currentList.orEmpty().size > 6 }
        grid.row(6).performClick()

        val list = screen<FeedFragment>().list()
        // Tapping a grid post switches to FeedFragment scrolled so that the same position is
        // visible.
        waitFor { (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() >= 6 }
    }

    /** A user's page, as a search result opens it. */
    private fun userPage(pk: Long, name: String): UserPageFragment {
        feed()
        // The user is passed as a WrapItem around an InstaUser under Item.KEY, the same form a
        // search result uses.
        main.show(UserPageFragment.newInstance(Bundle().apply { putParcelable(Item.KEY, WrapItem(InstaUser(pk, null, name))) }))
        return screen()
    }

    /** The stories tab's list once loaded. */
    private fun UserPageFragment.stories(): RecyclerView {
        // The stories tab's fragment has to exist and have a view before its list can be read.
        waitFor { childFragmentManager.fragments.any { it is UserStoryFragment && it.view != null } }
        val list = childFragmentManager.fragments.filterIsInstance<UserStoryFragment>().single().list()
        // Polls until the adapter has rows; a missing adapter counts as 0.
        waitFor { list.adapter?.itemCount ?: 0 > 0 }
        return list
    }

    /**
     * Lists the view type at every adapter position.
     */
    private fun RecyclerView.types() = (0 until adapter!!.itemCount).map { adapter!!.getItemViewType(it) }

    @Test
    fun aUsersPageShowsPostsAndStoriesTabs() {
        val page = userPage(1003, "night_owl_tv")
        // The activity title becomes the opened user's name.
        assertEquals("night_owl_tv", main.title)
        val tabs = main.findViewById<View>(R.id.app_bar).views().filterIsInstance<TabLayout>().single()
        assertEquals(listOf("Posts", "Stories"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val posts = page.childFragmentManager.fragments.filterIsInstance<UserFeedFragment>().single()
        waitFor { posts.adapter.currentList?.size == 5 }
        assertEquals(listOf(2005L, 2006, 2007, 2008, 2009), posts.adapter.currentList!!.map { it.getSize() })

        // Selecting the second tab brings up the UserStoryFragment read by stories().
        tabs.getTabAt(1)!!.select()
        val stories = page.stories()
        // Titles (1) head the IGTV channel (10), the posted broadcast (2), the story (3) and the highlights (4).
        assertEquals(listOf(1, 10, 1, 2, 1, 3, 1, 4), stories.types())

        // Row 3 has type 2, the posted broadcast, and opens LiveBroadCastActivity.
        stories.row(3).performClick()
        assertEquals(LiveBroadCastActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Row 7 has type 4, a highlight, and opens HighlightFragment with that highlight's tray as
        // its argument.
        stories.row(7).performClick()
        assertEquals("highlight:17003", (screen<HighlightFragment>().requireArguments().get(Item.KEY) as HighlightTray).highlightId)
        // Popping the back stack returns to the user page. stories() is called again to wait for
        // its list before row 5 (type 3, the story) is tapped.
        main.supportFragmentManager.popBackStackImmediate()
        screen<UserPageFragment>().stories().row(5).performClick()
        screen<StoriesFragment>()
    }

    @Test
    fun aStoriesSectionShowsOnlyWithContent() {
        // city_sketch has no video post (no IGTV), no story and no highlights: only its live broadcast.
        assertEquals(listOf(1, 2), userPage(1004, "city_sketch").stories().types())
    }
}
