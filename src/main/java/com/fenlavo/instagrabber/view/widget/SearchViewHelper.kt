/*
 * Text changes go into a PublishSubject, and subscribe attaches a debounced stream that passes
 * each settled query to the listener until dispose stops it. The last typed text is also kept in
 * query, so bind can put it back into a new SearchView. A submit sends nothing.
 */
package com.fenlavo.instagrabber.view.widget

import androidx.appcompat.widget.SearchView
import com.fenlavo.instagrabber.utils.common.RxUtils
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Turns SearchView query text into debounced callbacks on listener.
 */
class SearchViewHelper {
    /**
     * A PublishSubject holds no past values, so text typed before subscribe or after dispose never
     * reaches the listener.
     */
    private val subject = PublishSubject.create<String>()

    /**
     * A query reaches the listener only after 700 ms with no newer query.
     */
    private var debounceMillis = 700L
    private var listener: SearchQueryListener? = null
    private var subscription: Disposable? = null
    private var query = ""

    private val queryListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(query: String): Boolean {
            this@SearchViewHelper.query = query
            subject.onNext(query)
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            // Returning false leaves the submit to SearchView's own handling.
            return false
        }
    }

    /**
     * A new search view (the screen came back) opens with the query that is still applied.
     */
    fun bind(searchView: SearchView) {
        // An empty query leaves the view as it was, iconified or not.
        if (query.isNotEmpty()) {
            searchView.isIconified = false
            searchView.setQuery(query, false)
        }
        searchView.setOnQueryTextListener(queryListener)
    }

    /**
     * listener is read at each emission. A second subscribe replaces subscription without
     * disposing the first.
     */
    fun subscribe(listener: SearchQueryListener) {
        this.listener = listener
        // Typing "c", "ca" and "cat" 200 ms apart sends only "cat", 700 ms after the last key.
        subscription = RxUtils.applySchedulers(subject
                .debounce(debounceMillis, TimeUnit.MILLISECONDS))
                .subscribe {
                    this.listener?.onQueryChanged(it)
                }
    }

    fun dispose() {
        // Repeated calls are harmless because an already disposed subscription is skipped.
        subscription?.apply { if (!isDisposed) dispose() }
    }

    interface SearchQueryListener {
        fun onQueryChanged(query: String)
    }
}
