/*
 * Fetches the stories tray once per subscribe or refresh and filters it in memory. load stores
 * every tray, and filter runs after each load and each debounced query to pick the matching trays
 * for the adapter. A search never fetches anything. subscribe and unsubscribe pair up around the
 * screen's life, and both streams share subscriptions.
 */
package com.fenlavo.instagrabber.view.viewmodel.stories

import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.model.network.reelstray.ReelsTrayResult
import com.fenlavo.instagrabber.model.network.reelstray.Tray
import com.fenlavo.instagrabber.network.repository.ReelsTrayRepository
import com.fenlavo.instagrabber.utils.common.applySchedulers
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.adapter.ItemAdapter
import com.fenlavo.instagrabber.view.stories.StoriesFragment
import com.fenlavo.instagrabber.view.viewmodel.ViewModel
import com.fenlavo.instagrabber.view.widget.SearchViewHelper
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

/**
 * The users who have stories now (the stories tray), those whose user name or name holds the
 * search text; a tap opens the user's stories. The DI sets the repository
 * (StoryUsersViewModelMembersInjector).
 */
class StoryUsersViewModel : ViewModel(), SearchViewHelper.SearchQueryListener {

    lateinit var repository: ReelsTrayRepository

    private val searchHelper = SearchViewHelper()

    private val subscriptions = CompositeDisposable()

    /**
     * The last unfiltered tray list, kept so that a new query can filter again without loading.
     */
    private var trays: List<Tray> = emptyList()

    private var query = ""

    /**
     * Builds the stories screen for a tapped tray, stored under Item.KEY, where
     * StoriesViewModel.show reads it.
     */
    val adapter = ItemAdapter<Tray> { StoriesFragment.newInstance(Bundle().apply { putParcelable(Item.KEY, it) }) }

    override fun setup(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    fun bindSearchView(searchView: SearchView) = searchHelper.bind(searchView)

    /**
     * Loads the tray and follows the search text, until unsubscribe.
     */
    fun subscribe() {
        // Drops the earlier search and load streams first, since SearchViewHelper.subscribe does
        // not do it.
        unsubscribe()
        searchHelper.subscribe(this)
        load(repository.reelsTray(Unit))
    }

    fun unsubscribe() {
        searchHelper.dispose()
        subscriptions.clear()
    }

    override fun onRefresh() = load(repository.refreshReelsTray(Unit))

    override fun onQueryChanged(query: String) {
        // Stored untrimmed; filter trims it at each comparison.
        this.query = query
        filter()
    }

    private fun load(source: Flowable<ReelsTrayResult>) {
        subscriptions.add(source.applySchedulers().subscribe({
            // A null tray list becomes empty, so the adapter is cleared rather than left stale.
            trays = it.getTray().orEmpty()
            filter()
        }, ErrorReporter::report))
    }

    private fun filter() {
        adapter.items = trays.filter { tray ->
            val user = tray.getUser()
            // An empty query matches any tray whose user has a user name or a name; a tray with no
            // user, or a user with neither, never shows. For example, the query " ann " finds the
            // user name "cannon".
            listOfNotNull(user?.username, user?.fullName).any { it.contains(query.trim(), ignoreCase = true) }
        }
    }
}
