/*
 * Exercises the paged and single-shot network repositories with demo signed in. Before each test,
 * ArchTaskExecutor's delegate is replaced so LiveData updates and paging loads run synchronously
 * on the test thread. The pages helper observes a listing, reads its first page, asks for loads at
 * its end and returns both sizes. Single-shot repositories are read with blockingFirst. The story
 * test also checks that load reuses its result while refresh fetches again.
 */
package com.fenlavo.instagrabber.network.repository

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.FeedListing
import com.fenlavo.instagrabber.network.NetworkState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkRepositoriesTest {

    private val graph = Graph().signIn()

    @Before
    fun runArchTasksInPlace() = ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
        override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
        override fun postToMainThread(runnable: Runnable) = runnable.run()
        override fun isMainThread() = true
    })

    @After
    fun close() {
        // setDelegate(null) restores the default executor for later tests.
        ArchTaskExecutor.getInstance().setDelegate(null)
        graph.db.close()
    }

    /** The first page's size, then the size once scrolling to its end has loaded the next pages. */
    private fun pages(listing: FeedListing<FeedItem>): List<Int> {
        // Empty observers make the LiveData active; without them pagedList is never built and
        // value stays null.
        listing.networkState.observeForever {}
        listing.pagedList.observeForever {}
        val list = listing.pagedList.value!!
        val first = list.size
        // Loading around the last index appends further pages. For the timeline, the first 3 items
        // grow to 12 before this returns.
        list.loadAround(first - 1)
        assertEquals(NetworkState.success, listing.networkState.value)
        // The number of distinct getSize values equals the list size, so no item appears twice
        // across pages.
        assertEquals(list.size, list.map { it.getSize() }.toSet().size)
        return listOf(first, list.size)
    }

    @Test
    fun timelineAndUserFeedPageOn() {
        // The timeline pages from 3 items to 12; user 1002's feed pages from 3 items to 4.
        assertEquals(listOf(3, 12), pages(graph.network(RefreshableSourceFactory.newInstance()).listing()))
        assertEquals(listOf(3, 4), pages(graph.network(UserFeedRepositoryFactory.newInstance()).listing(1002)))
    }

    @Test
    fun aUsersStoryAndHighlights() {
        val story = graph.network(StoryFactory.newInstance())
        val reels = story.load(1002).blockingFirst()
        assertEquals(listOf(3001L, 3002L), reels.reel!!.getMedia().map { it.getSize() })
        // A second load returns the very same object, while refresh returns a new one.
        assertSame(reels, story.load(1002).blockingFirst())
        assertNotSame(reels, story.refresh(1002).blockingFirst())
        assertEquals(2, story.media(1002).blockingFirst().size)

        val highlights = graph.network(HighlightRepositoryFactory.newInstance())
        val tray = highlights.load(1002).blockingFirst().tray!!
        assertEquals(listOf("Trips", "Birds"), tray.map { it.title })
        // A highlight's media are fetched by the highlightId taken from its tray entry.
        assertEquals(listOf(3101L, 3102L), highlights.media(tray[0].highlightId!!).blockingFirst().map { it.getSize() })
    }

    @Test
    fun usersWithStoriesAndBroadcasts() {
        val tray = graph.network(ReelsTrayRepositoryFactory.newInstance()).reelsTray(Unit).blockingFirst()
        assertEquals(listOf("river_lens", "night_owl_tv"), tray.getTray()!!.map { it.getUser()!!.username })
        val casts = graph.network(BroadcastRepositoryFactory.newInstance()).networkBroadcasts(Unit).blockingFirst()
        assertEquals(listOf(4001L), casts.getBroadcasts().map { it.id })
        // Post-live broadcasts are nested one level deeper, so they are flattened before their ids
        // are read.
        assertEquals(listOf(4002L), casts.getPostLiveBroadcasts().flatMap { it.getBroadcasts() }.map { it.id })
    }

    @Test
    fun searchAndUserInfoByName() {
        // The upper-case query still finds night_owl_tv.
        val found = graph.network(SearchRepositoryFactory.newInstance()).search("OWL").blockingFirst()
        assertEquals(listOf("night_owl_tv"), found.map { it.username })
        assertEquals(1002L, graph.network(RemoteRepositoryFactory.newInstance()).info("river_lens").blockingFirst().userId)
    }

    @Test
    fun igtvGuideAndAChannelPage() {
        val guide = graph.network(IgtvGuideRepositoryFactory.newInstance()).guide().blockingFirst()
        assertEquals(listOf("popular", "chrono_following"), guide.channels.map { it.type })
        val listing = graph.network(RefreshableFactory.newInstance()).listing("popular")
        assertEquals(listOf(3, 5), pages(listing))
        // Every item on the "popular" channel's pages is a video.
        assertTrue(listing.pagedList.value!!.all { it.isVideo() })
    }
}
