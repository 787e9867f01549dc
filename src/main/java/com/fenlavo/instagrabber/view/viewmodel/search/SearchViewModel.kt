package com.fenlavo.instagrabber.view.viewmodel.search

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.MutableLiveData
import com.fenlavo.instagrabber.view.viewmodel.ViewModel
import com.fenlavo.instagrabber.view.widget.SearchViewHelper

class SearchViewModel : ViewModel(), SearchViewHelper.SearchQueryListener {

    val query = MutableLiveData<String?>()
    private val searchHelper = SearchViewHelper()

    fun bindSearchView(searchView: SearchView) {
        searchHelper.bind(searchView)
    }

    override fun onCreateView() {
        startListening()
    }

    override fun onDestroyView() {
        stopListening()
    }

    override fun startListening() {
        // Clearing the old subscription first stops repeated starts from adding a second
        // subscriber.
        stopListening()
        searchHelper.observe().subscribe(this)
    }

    override fun stopListening() {
        searchHelper.dispose()
    }

    override fun refresh() {
        reload()
    }

    override fun onQueryChanged(searchQuery: String) {
        // Set on the main thread; every query change is published, including repeats.
        this.query.value = searchQuery
    }

}
