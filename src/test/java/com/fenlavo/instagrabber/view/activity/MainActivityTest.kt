/*
 * Covers two screen flows. In the first, MainActivity is opened with a copied post link in its
 * intent. It shows a dialog with the post's caption, and confirming saves the post, which is then
 * polled from the database on an IO thread. In the second, FullScreenActivity shows an
 * ImageViewCard or a VideoViewCard depending on whether the DBMedia has a video path.
 */
package com.fenlavo.instagrabber.view.activity

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fenlavo.instagrabber.AppStart
import com.fenlavo.instagrabber.model.database.DBMedia
import com.fenlavo.instagrabber.view.widget.ImageViewCard
import com.fenlavo.instagrabber.view.widget.VideoViewCard
import com.sdk.privacypolicy.PrivacyPolicyManager
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun aCopiedLinkOffersThePostAndSaveStoresIt() {
        // Returns the application with demo already signed in.
        val app = AppStart.signedIn()
        val link = "https://example.com/p/RvFog01/"
        val main = Robolectric.buildActivity(MainActivity::class.java,
                Intent(app, MainActivity::class.java).putExtra(CopyLinkActivity.copiedUrlKey, link)).setup().get()
        // The dialog appears only after the post has been fetched, so the test polls for it.
        AppStart.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Morning fog on the river", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The row is read on Schedulers.io, keeping the query off the main thread. An empty Maybe
        // makes blockingGet return null until the row exists.
        val saved = { Maybe.fromCallable { main.refreshable.dao().getByPk(2001) }.subscribeOn(Schedulers.io()).blockingGet() }
        AppStart.waitFor { saved() != null }
        assertEquals(link, saved()!!.link)
    }

    @Test
    fun fullScreenShowsAnImageOrAVideo() {
        // This test needs no account: start returns the application, which is then used to accept
        // the policy.
        PrivacyPolicyManager.getInstance().accept(AppStart.start())
        // The two rows differ only in the third argument and in the second row's extra video path.
        for ((media, card) in listOf(DBMedia(1, 2, false, 0, "/x.jpg") to ImageViewCard::class.java,
                DBMedia(1, 2, true, 0, "/x.jpg", "/x.mp4") to VideoViewCard::class.java)) {
            // CheckpointActivity serves only as a host activity from which
            // FullScreenActivity.start can be called.
            val host = Robolectric.buildActivity(CheckpointActivity::class.java).setup().get()
            FullScreenActivity.start(host, media)
            // The intent recorded by start is used to build the full-screen activity.
            val screen = Robolectric.buildActivity(FullScreenActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            // The first child of the content view shows which card was chosen.
            assertTrue(card.isInstance(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)))
        }
    }
}
