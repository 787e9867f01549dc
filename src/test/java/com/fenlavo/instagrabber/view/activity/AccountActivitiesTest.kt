/*
 * Drives AddAccountActivity through its form as a user would, after accepting the privacy policy
 * and starting the app. The login helper builds an activity, fills in the fields and taps sign in.
 * Results arrive asynchronously, so each test polls with AppStart.waitFor for a dialog, a message
 * or a started activity. Covered cases are a two-factor login that opens MainActivity, an empty
 * password, a wrong password, and challenge or checkpoint users who are sent to a web page whose
 * URL names their kind.
 */
package com.fenlavo.instagrabber.view.activity

import android.content.Intent
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.AppStart
import com.sdk.privacypolicy.PrivacyPolicyManager
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountActivitiesTest {

    @Before
    fun start() {
        // The policy is accepted before AppStart.start runs.
        PrivacyPolicyManager.getInstance().accept(RuntimeEnvironment.getApplication())
        AppStart.start()
    }

    /**
     * setup runs the lifecycle up to resumed, so the views exist before they are looked up.
     */
    private fun login(username: String, password: String) = Robolectric.buildActivity(AddAccountActivity::class.java).setup().get().apply {
        findViewById<EditText>(R.id.username).setText(username)
        findViewById<EditText>(R.id.password).setText(password)
        findViewById<Button>(R.id.sign_in).performClick()
    }

    private fun started(activity: AddAccountActivity): Intent {
        var next: Intent? = null
        // nextStartedActivity consumes the recorded intent, so the value that ends the poll is
        // kept and returned.
        AppStart.waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun twoFactorLoginStoresTheAccountAndOpensTheMainScreen() {
        val login = login("two_step", "two-pass")
        AppStart.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // "123456" is the code that AccountRepositoryTest shows being accepted for two_step.
        dialog.findViewById<EditText>(R.id.two_factor_code)!!.setText("123456")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertEquals(MainActivity::class.java.name, started(login).component!!.className)
        assertTrue(login.isFinishing)
        // The read is moved onto the io scheduler so it runs off the test's main thread.
        assertEquals("two_step", login.repository.account().subscribeOn(Schedulers.io()).blockingGet().userName)
    }

    @Test
    fun refusedLoginsShowWhyOrThePageToVisit() {
        val empty = login("demo", "")
        // An empty password is rejected in the form with "Required", and no activity is started.
        assertEquals("Required", empty.findViewById<EditText>(R.id.password).error)
        assertEquals(null, shadowOf(empty).nextStartedActivity)

        val wrong = login("demo", "wrong")
        val message = wrong.findViewById<TextView>(R.id.login_message)
        AppStart.waitFor { message.text.isNotEmpty() }
        assertEquals("The password you entered is incorrect.", message.text.toString())
        // A refused login leaves no stored account.
        assertTrue(wrong.repository.accounts().subscribeOn(Schedulers.io()).blockingGet().isEmpty())

        for ((user, page) in listOf("challenge_case" to ChallengeActivity::class.java, "checkpoint_case" to CheckpointActivity::class.java)) {
            // kind is "challenge" or "checkpoint"; it forms both the password and the path segment
            // expected in the loaded URL.
            val kind = user.substringBefore('_')
            val intent = started(login(user, "$kind-pass"))
            assertEquals(page.name, intent.component!!.className)
            // The captured intent starts a real activity of the target class, so its web view
            // loads the URL that the intent carries.
            val shown = Robolectric.buildActivity(page, intent).setup().get()
            assertTrue(shadowOf(shown.findViewById<WebView>(R.id.sdk_web_view)).lastLoadedUrl.contains("/$kind/"))
        }
    }
}
