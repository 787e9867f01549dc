/*
 * Checks the broadcast list, the broadcast screen and the user search against a signed-in app. The
 * main screen is lazy, so the test that builds broadcast screens directly never starts it. list
 * and texts read whichever RecyclerView is shown in the content container and the texts of all its
 * TextViews, while saved reads a media row through the broadcast screen's own DAO on a worker
 * thread. A broadcast reaches its screen as a Parcelable extra under Broadcast.TAG, either set
 * directly by screen or copied from the intent the list starts.
 */
package com.fenlavo.instagrabber.view.fragment

import android.content.Intent
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.AppStart
import com.fenlavo.instagrabber.AppStart.views
import com.fenlavo.instagrabber.AppStart.waitFor
import com.fenlavo.instagrabber.model.database.DBMedia
import com.fenlavo.instagrabber.model.network.InstaUser
import com.fenlavo.instagrabber.model.network.reelstray.Broadcast
import com.fenlavo.instagrabber.view.activity.LiveBroadCastActivity
import com.fenlavo.instagrabber.view.activity.MainActivity
import com.fenlavo.instagrabber.view.user.fragment.UserPageFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class BroadcastAndSearchTest {

    private val app = AppStart.signedIn()

    private val main: MainActivity by lazy { AppStart.mainScreen() }

    private fun list(): RecyclerView {
        // Waits for a shown list because hidden RecyclerViews may also sit under the content
        // container, and the first shown one is returned.
        waitFor { main.findViewById<View>(R.id.content).views().any { it is RecyclerView && it.isShown } }
        return main.findViewById<View>(R.id.content).views().filterIsInstance<RecyclerView>().first { it.isShown }
    }

    private fun RecyclerView.texts() = views().filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * setup() takes the activity through create, start and resume, so its views are bound before
     * the caller reads them.
     */
    private fun screen(broadcast: Broadcast) = Robolectric.buildActivity(LiveBroadCastActivity::class.java,
            Intent(app, LiveBroadCastActivity::class.java).putExtra(Broadcast.TAG, broadcast)).setup().get()

    private fun saved(screen: LiveBroadCastActivity, pk: Long): DBMedia? {
        var row: DBMedia? = null
        // Room rejects queries on the main thread unless its database allows them, so the lookup
        // runs on a new thread; join waits for it, which also makes the assigned row visible here.
        thread { row = screen.downloadRefreshable.dao().getByPk(pk) }.join()
        return row
    }

    @Test
    fun broadcastsShowInSectionsAndATapOpensOneThatIsSaved() {
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_live
        waitFor { main.supportFragmentManager.findFragmentById(R.id.content) is BroadcastFragment }
        val broadcasts = list()
        waitFor { broadcasts.adapter!!.itemCount == 8 }
        // Eight rows whose view types alternate 1, 2 across every position; the texts checked next
        // include both section titles.
        assertEquals(listOf(1, 2, 1, 2, 1, 2, 1, 2), (0 until 8).map { broadcasts.adapter!!.getItemViewType(it) })
        assertTrue(broadcasts.texts().containsAll(listOf("Posted broadcasts", "night_owl_tv", "Posted", "Live broadcasts")))

        // Child 1 is the first row of type 2, and clicking it starts the broadcast screen for that
        // row.
        broadcasts.getChildAt(1).performClick()
        // The started intent is written to a Parcel and marshalled to bytes, then read back from a
        // fresh Parcel, so the Broadcast extra must survive real parcelling rather than being
        // handed over as the same object.
        val bytes = Parcel.obtain().run { writeParcelable(shadowOf(app).nextStartedActivity, 0); marshall().also { recycle() } }
        val intent = Parcel.obtain().run {
            unmarshall(bytes, 0, bytes.size)
            setDataPosition(0)
            readParcelable<Intent>(Intent::class.java.classLoader).also { recycle() }
        }
        val screen = Robolectric.buildActivity(LiveBroadCastActivity::class.java, intent).setup().get()
        assertEquals("night_owl_tv", screen.title)
        assertEquals("Posted", screen.findViewById<TextView>(R.id.status).text)
        val save = screen.findViewById<View>(R.id.save_button)
        save.performClick()
        // The button turns disabled once the save has gone through, which is what this wait relies
        // on.
        waitFor { !save.isEnabled }
        val row = saved(screen, 4002)!!
        assertEquals(1700095000L, row.takenAt)
        // Bytes 4 to 7 of the saved video must spell ftyp, the box type that opens an ISO base
        // media (MP4) file.
        val video = row.getDownloadFile()!!.readBytes()
        assertEquals("ftyp", String(video, 4, 4, Charsets.US_ASCII))
    }

    @Test
    fun aLiveBroadcastCannotBeSavedAndAFailedSaveIsReported() {
        val owner = InstaUser(1003, "Night Owl", "night_owl_tv")
        // A broadcast with status "active" gets no save button at all.
        assertEquals(View.GONE, screen(Broadcast(9, "active", broadcastOwner = owner)).findViewById<View>(R.id.save_button).visibility)

        // A post_live broadcast whose cover frame points at media/none.gif on StubServer; saving
        // it is expected to fail.
        val posted = screen(Broadcast(9, "post_live", coverFrameUrl = StubServer.shared().baseUrl() + "media/none.gif", broadcastOwner = owner))
        val save = posted.findViewById<View>(R.id.save_button)
        save.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // A failed save leaves the button enabled for another try and writes no row under the
        // broadcast's id.
        assertTrue(save.isEnabled)
        assertNull(saved(posted, 9))
    }

    @Test
    fun aSearchFindsAUserWhoseTapOpensThePageAndAnotherFindsNone() {
        main.show(SearchFragment())
        // The SearchView lives in the window's decor rather than under the content container, so
        // both the fragment and the view are awaited.
        waitFor { main.supportFragmentManager.findFragmentById(R.id.content) is SearchFragment && main.window.decorView.views().any { it is SearchView } }
        val found = list()
        // With submit set to false, setQuery only changes the text, so the results must follow
        // text changes without a submit.
        val search = { query: String -> main.window.decorView.views().filterIsInstance<SearchView>().first().setQuery(query, false) }
        search("river")
        waitFor { found.childCount == 1 && "river_lens" in found.texts() }

        search("nobody")
        // A query with no match empties the list and shows the empty view.
        waitFor { found.childCount == 0 && main.findViewById<View>(R.id.empty_view).isShown }

        search("lens")
        // The third query again finds one user, and tapping that row opens the user's page.
        waitFor { found.childCount == 1 }
        found.getChildAt(0).performClick()
        waitFor { main.supportFragmentManager.findFragmentById(R.id.content) is UserPageFragment }
    }
}
