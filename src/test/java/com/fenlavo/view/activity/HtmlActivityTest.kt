/*
 * Checks HtmlActivity.start: an empty address starts nothing, while a real address starts
 * HtmlActivity, whose WebView loads exactly that address with the progress bar still shown.
 */
package com.fenlavo.view.activity

import android.view.View
import android.webkit.WebView
import com.fenlavo.view.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HtmlActivityTest {

    private val app = shadowOf(RuntimeEnvironment.getApplication())

    @Test
    fun startOpensThePageInTheWebView() {
        HtmlActivity.start("")
        // nextStartedActivity also removes the intent it returns, so the read below only sees the
        // intent from the second start.
        assertNull(app.nextStartedActivity)

        HtmlActivity.start("https://example.com/privacy.html")
        val activity = Robolectric.buildActivity(HtmlActivity::class.java, app.nextStartedActivity).setup().get()

        val webView = activity.findViewById<WebView>(R.id.sdk_web_view)
        assertEquals("https://example.com/privacy.html", shadowOf(webView).lastLoadedUrl)
        // Right after setup the progress bar is still visible.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progress_bar).visibility)
    }
}
