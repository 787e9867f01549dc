/*
 * Hosts the app's screens. After injection it waits for the stored account, then either opens the
 * timeline tab or hands over to sign-in. Bottom tabs replace the content with an empty back stack,
 * while show stacks a screen over the current one. It also registers the global IGTV click handler
 * on ErrorReporter and offers a shared link's post to save, open or share.
 */
package com.fenlavo.instagrabber.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.repository.DownloadRefreshable
import com.fenlavo.instagrabber.network.repository.Repository
import com.fenlavo.instagrabber.utils.common.RxUtils
import com.fenlavo.instagrabber.utils.files.FileUtils
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.feed.FeedFragment
import com.fenlavo.instagrabber.view.feedlisting.IGTVFragment
import com.fenlavo.instagrabber.view.feedlisting.IgtvPagingFragment
import com.fenlavo.instagrabber.view.fragment.BroadcastFragment
import com.fenlavo.instagrabber.view.fragment.SearchFragment
import com.fenlavo.instagrabber.view.saved.SavedUsersFragment
import com.fenlavo.instagrabber.view.stories.StoryUsersFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The launcher and the host of the screens: a toolbar in the app bar (where fragments add their tab
 * strips), the content, and a bottom navigation to the screens nothing else opens. Without a stored
 * account it hands over to the sign-in screen. A link shared into the app (CopyLinkActivity's
 * "copied_url") is looked up and its post offered to save, open or share.
 */
class MainActivity : InjectingActivity() {

    lateinit var repository: Repository

    lateinit var refreshable: DownloadRefreshable

    private val disposables = CompositeDisposable()

    /**
     * Kept in a field so onDestroy can check, by identity, that the global slot still holds this
     * activity's handler before clearing it.
     */
    private val clickListener: (Int, String?) -> Unit = { position, channel ->
        show(IgtvPagingFragment.newInstance(Bundle().apply { putString("TYPE", channel); putInt("position", position) }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component().inject(this)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))
        // appBar is set before any fragment is added, so fragments find it when they attach their
        // tab strips.
        appBar = findViewById(R.id.app_bar)
        ErrorReporter.clickListener = clickListener
        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        navigation.setOnNavigationItemSelectedListener { open(it.itemId) }
        // The account is read first: it gives the screens their client.
        disposables.add(repository.account().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs only on first creation: after recreation the fragment manager restores
                    // the screens, and the link has already been offered.
                    if (savedInstanceState == null) {
                        // Setting the selected item fires the navigation listener, which opens the
                        // timeline through open.
                        navigation.selectedItemId = R.id.navigation_timeline
                        intent.getStringExtra(CopyLinkActivity.copiedUrlKey)?.let(::openLink)
                    }
                }, ErrorReporter::postError, {
                    // This third callback is the completion one. finish removes this host, so back
                    // from sign-in does not return to an empty screen.
                    startActivity(Intent(this, AddAccountActivity::class.java))
                    finish()
                }))
    }

    override fun show(fragment: Fragment) {
        // The screen goes on the back stack, so back returns to what was shown before.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit()
    }

    private fun open(itemId: Int): Boolean {
        // Any other id, the timeline included, opens a feed with an empty argument bundle.
        val fragment = when (itemId) {
            R.id.navigation_stories -> StoryUsersFragment()
            R.id.navigation_live -> BroadcastFragment()
            R.id.navigation_igtv -> IGTVFragment()
            R.id.navigation_saved -> SavedUsersFragment()
            else -> FeedFragment.newInstance(Bundle())
        }
        // Popping inclusive with a null name empties the whole back stack, so a tab always starts
        // from its own screen with nothing stacked below it.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The tab's screen is not added to the back stack, so back from it leaves the activity.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
        // Returning true marks the tapped item as selected.
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (item.itemId == R.id.action_open_search) true.also { show(SearchFragment()) } else super.onOptionsItemSelected(item)

    /**
     * The link's path (p/<code>/) on the API gives the post.
     */
    private fun openLink(link: String) {
        // Example: a link whose path is /p/ABC/ and that carries a query gives p/ABC/. The query
        // is dropped, slashes are trimmed from both ends and one is put back; a link with no path
        // gives a lone slash.
        val path = Uri.parse(link.trim()).path.orEmpty().trim('/') + "/"
        // Only the first item of the reply is offered, and a reply with no items does nothing.
        disposables.add(RxUtils.applySchedulers(repository.mediaDetails(path))
                .subscribe({ details -> details.items?.firstOrNull()?.let { offer(it, link) } }, ErrorReporter::postError))
    }

    private fun offer(item: FeedItem, link: String) {
        // Save only shows a toast. Open and share first save the post, then pass the saved media
        // to FileUtils.
        AlertDialog.Builder(this).setTitle(item.user?.username).setMessage(item.getCaption())
                .setPositiveButton(R.string.post_save) { _, _ ->
                    save(item, link) { Toast.makeText(this, R.string.post_saved, Toast.LENGTH_SHORT).show() }
                }
                .setNeutralButton(R.string.post_open) { _, _ -> save(item, link, FileUtils::open) }
                .setNegativeButton(R.string.post_share) { _, _ -> save(item, link, FileUtils::share) }
                .show()
    }

    /**
     * Saves the post, then hands its (first) saved media on.
     */
    private fun save(item: FeedItem, link: String, then: (Media?) -> Unit) {
        // A list result gives its first element, and any other result is used as it is. Whatever
        // is not a Media reaches then as null, which FileUtils ignores.
        disposables.add(RxUtils.applySchedulers(refreshable.download(item, link))
                .subscribe({ then(((it as? List<*>)?.firstOrNull() ?: it) as? Media) }, ErrorReporter::postError))
    }

    override fun onDestroy() {
        disposables.dispose()
        // Cleared only if no newer host has replaced the handler, so a later MainActivity keeps
        // its own.
        if (ErrorReporter.clickListener === clickListener) ErrorReporter.clickListener = null
        super.onDestroy()
    }
}
