/*
 * Checks the consent screen that PrivacyPolicyManager shows: show starts ConsentActivity, and the
 * choice made there decides whether a later show starts it again. showConsent initialises the
 * shared manager, starts the screen from the recorded intent and checks its text, so each test
 * begins from a shown screen. An accept must be remembered by isAccepted, while a decline must not
 * be, so the next show starts the screen again.
 */
package com.sdk.privacypolicy.view

import android.view.View
import android.widget.TextView
import com.fenlavo.instagrabber.helpers.manager.PrivacyPolicyListener
import com.sdk.R
import com.sdk.privacypolicy.PrivacyPolicyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The single shared instance from getInstance, which showConsent sets up again on each call.
     */
    private val manager = PrivacyPolicyManager.getInstance()

    /** Shows the consent screen the way AppInitializer does and returns it, started. */
    private fun showConsent(): ConsentActivity {
        manager.init(context).setListener(PrivacyPolicyListener()).show()
        val intent = shadowOf(context).nextStartedActivity
        // The recorded intent must name ConsentActivity; an intent without a component fails on
        // the non-null assertion.
        assertEquals(ConsentActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(ConsentActivity::class.java, intent).setup().get()
        assertEquals(context.getString(R.string.sdk_consent_text), activity.findViewById<TextView>(R.id.sdk_consent_text).text.toString())
        return activity
    }

    @Test
    fun acceptCloses_andTheScreenIsNotShownAgain() {
        val activity = showConsent()
        activity.findViewById<View>(R.id.sdk_consent_accept).performClick()

        assertTrue(activity.isFinishing)
        assertTrue(manager.isAccepted(context))
        manager.show()
        // After an accept, show starts no activity.
        assertNull(shadowOf(context).nextStartedActivity)
    }

    @Test
    fun declineCloses_andTheScreenIsShownAgain() {
        val activity = showConsent()
        activity.findViewById<View>(R.id.sdk_consent_decline).performClick()

        assertTrue(activity.isFinishing)
        assertFalse(manager.isAccepted(context))
        // The assertions inside showConsent prove that the screen is started again.
        showConsent()
    }
}
