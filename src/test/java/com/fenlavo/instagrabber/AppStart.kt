/*
 * Test helpers that bring the app up under Robolectric. start points ApiConfig at StubServer and
 * runs the start-up provider. signedIn then stores an account through a separately built Graph and
 * Repository, and waitFor pumps the main looper until asynchronous work lands. start must come
 * before the screen helpers, because the graph and the API settings come from it.
 */
package com.fenlavo.instagrabber

import android.content.pm.ProviderInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.fenlavo.instagrabber.helpers.manager.AppInitializer
import com.fenlavo.instagrabber.network.repository.Graph
import com.fenlavo.instagrabber.network.repository.Repository
import com.fenlavo.instagrabber.network.repository.RepositoryFactory
import com.fenlavo.instagrabber.network.repository.RepositoryModule_ProvideHelperFactory
import androidx.room.Room
import com.fenlavo.instagrabber.model.database.AppDatabase
import com.fenlavo.instagrabber.view.activity.MainActivity
import com.fenlavo.ingrabber.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import javax.inject.Provider

/**
 * Starts the program as a device does: the stand-in server, then the app's start-up provider,
 * which builds the graph. Screens then come up through MainActivity.
 */
object AppStart {

    fun start(): App {
        StubApi.start()
        val app = RuntimeEnvironment.getApplication() as App
        // ContentProvider.attachInfo calls onCreate, which is how the provider starts here without
        // being installed.
        AppInitializer().attachInfo(app, ProviderInfo())
        return app
    }

    /** Starts the program with the stand-in's account stored, as after a sign-in. */
    fun signedIn(): App = start().also {
        val graph = Graph()
        val local = graph.local()
        // allowMainThreadQueries lets the blocking calls below run on the test thread; the
        // database is closed once the account is written.
        val db = Room.databaseBuilder(it, AppDatabase::class.java, "media.db").allowMainThreadQueries().build()
        val repository: Repository = RepositoryFactory.create(Provider { graph.interceptor }, Provider { graph.api },
                Provider { db.accountDao }, RepositoryModule_ProvideHelperFactory.create(null, null, Provider { it }),
                Provider { it }).get()
        // blockingGet and blockingAwait hold the test until login and sign-in finish, so the
        // account exists when signedIn returns.
        repository.signIn(local.account(local.login("demo", "demo-pass").blockingGet())).blockingAwait()
        db.close()
    }

    /** MainActivity once its start screen is up: it opens the timeline when the account is read, over what was opened before. */
    fun mainScreen(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get().also { main ->
        waitFor { main.supportFragmentManager.findFragmentById(R.id.content) != null }
    }

    /** The view and all views under it. */
    fun View.views(): List<View> =
            listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } } ?: emptyList())

    /** Runs the main looper until the condition holds (work on Rx's io threads ends on it). */
    fun waitFor(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            // check throws IllegalStateException with "timed out" once the given seconds pass; a
            // condition that is true from the start returns without idling.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs the tasks posted to the main thread so far, such as results that background
            // work delivers there.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
