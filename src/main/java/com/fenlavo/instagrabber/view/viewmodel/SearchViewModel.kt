/*
 * Shows the users matching the text typed in a bound SearchView and opens a user's page when a row
 * is tapped. SearchViewHelper reports each new query to onQueryChanged, which records it in query
 * and starts a repository search whose result replaces the adapter's items. Searches run only
 * between onCreateView and onDestroyView, and each new search cancels the one before it.
 */
package com.fenlavo.instagrabber.view.viewmodel

import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.model.network.InstaUser
import com.fenlavo.instagrabber.model.network.searchuser.WrapItem
import com.fenlavo.instagrabber.network.repository.SearchRepository
import com.fenlavo.instagrabber.utils.common.applySchedulers
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.adapter.ItemAdapter
import com.fenlavo.instagrabber.view.user.fragment.UserPageFragment
import com.fenlavo.instagrabber.view.widget.SearchViewHelper
import io.reactivex.disposables.CompositeDisposable

/**
 * The users matching the query typed in the SearchView; a tap opens the user's page. The DI sets
 * the repository (SearchViewModelMembersInjector).
 */
class SearchViewModel : ViewModel(), SearchViewHelper.SearchQueryListener {

    lateinit var repository: SearchRepository

    val query = MutableLiveData<String?>()
    private val searchHelper = SearchViewHelper()
    private val searches = CompositeDisposable()

    /**
     * Tapping a row opens UserPageFragment with the tapped user wrapped in WrapItem and stored
     * under Item.KEY.
     */
    val adapter = ItemAdapter<InstaUser> { UserPageFragment.newInstance(Bundle().apply { putParcelable(Item.KEY, WrapItem(it)) }) }

    override fun setup(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    fun bindSearchView(searchView: SearchView) {
        searchHelper.bind(searchView)
    }

    override fun onCreateView() {
        startListening()
    }

    override fun onDestroyView() {
        stopListening()
        // Clearing cancels a search still in flight, so its result cannot reach the adapter after
        // the view is gone.
        searches.clear()
    }

    private fun startListening() {
        // Dropping any earlier subscription first means a second onCreateView does not leave two
        // listeners delivering each query.
        stopListening()
        searchHelper.subscribe(this)
    }

    private fun stopListening() {
        searchHelper.dispose()
    }

    override fun onRefresh() {
        // Repeats the last recorded query; if none was ever typed, query.value is null and the
        // list is emptied.
        search(query.value)
    }

    override fun onQueryChanged(searchQuery: String) {
        this.query.value = searchQuery
        search(searchQuery)
    }

    /**
     * A blank query finds nobody.
     */
    private fun search(text: String?) {
        // Cancels the previous request so a slow answer for an older query cannot overwrite the
        // newer one's results.
        searches.clear()
        if (text.isNullOrBlank()) {
            adapter.items = emptyList()
            return
        }
        // The text is trimmed before sending, so "  bob " is searched as "bob".
        searches.add(repository.search(text.trim()).applySchedulers().subscribe({ adapter.items = it }, ErrorReporter::report))
    }
}
