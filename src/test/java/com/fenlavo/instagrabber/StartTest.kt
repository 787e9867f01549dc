/*
 * Runs one end-to-end first launch. MainActivity finds no account and starts AddAccountActivity;
 * the form is filled and submitted, and a second MainActivity must show a list with rows. The
 * visible texts and a drawing of the window are then written to files.
 */
package com.fenlavo.instagrabber

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.view.activity.AddAccountActivity
import com.fenlavo.instagrabber.view.activity.MainActivity
import com.fenlavo.instagrabber.AppStart.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the stand-in server up, the app started, signed in with the stand-in's account when
 * none is stored, and the main screen written to target/start/ (screen.png and the visible texts).
 * README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class StartTest {

    @Test
    fun startSignsInAndShowsTheTimeline() {
        AppStart.start()
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // nextStartedActivity removes the intent it returns, so the wait below keeps the first one
        // found instead of asking again.
        var next = shadowOf(first).nextStartedActivity
        AppStart.waitFor { next = next ?: shadowOf(first).nextStartedActivity; next != null }
        assertEquals(AddAccountActivity::class.java.name, next!!.component!!.className)

        val login = Robolectric.buildActivity(AddAccountActivity::class.java, next).setup().get()
        login.findViewById<EditText>(R.id.username).setText("demo")
        login.findViewById<EditText>(R.id.password).setText("demo-pass")
        login.findViewById<Button>(R.id.sign_in).performClick()
        // Waits for the login activity to finish, pumping the main looper meanwhile.
        AppStart.waitFor { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)

        // visible() attaches and lays out the window, so views get sizes and isShown can be true.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val list = { main.findViewById<ViewGroup>(R.id.content).views().filterIsInstance<RecyclerView>().firstOrNull() }
        // Rows appear only after the timeline load arrives, hence the wait for a first child.
        AppStart.waitFor { (list()?.childCount ?: 0) > 0 }

        val root = main.window.decorView
        val texts = root.views().filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.map { it.text.toString() }
        assertTrue(texts.isNotEmpty())
        val out = File("target/start").apply { mkdirs() }
        File(out, "screen.txt").writeText(texts.joinToString("\n"))
        // With the 411 by 731 dp xhdpi qualifiers, at two pixels per dp, a decor view that fills
        // the screen gives an 822 by 1462 bitmap.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 is ignored.
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
