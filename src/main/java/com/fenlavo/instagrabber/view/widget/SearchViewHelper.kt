package com.fenlavo.instagrabber.view.widget

import androidx.appcompat.widget.SearchView
import com.fenlavo.instagrabber.common.utils.RxUtils
import java.util.concurrent.TimeUnit

/**
 * Turns SearchView query text into debounced callbacks on listener.
 */
class RxSearchView {
    private val subject = c.b.h.b_2.j<String>()

    /**
     * A query reaches the listener only after 700 ms with no newer query.
     */
    private var debounceMillis = 700L
    var listener: RxSearchListener? = null
        private set
    private var subscription: c.b.b.b_2? = null

    private val queryListener = object : SearchView.c_2 {
        override fun b(query: String): Boolean {
            subject.a(query)
            return true
        }

        override fun a(query: String): Boolean {
            return false
        }
    }

    fun attachTo(searchView: SearchView) = apply {
        searchView.setOnQueryTextListener(queryListener)
    }

    fun withListener(listener: RxSearchListener) = apply {
        this.listener = listener
    }

    /**
     * listener is read at each emission, so setting it after start still works. A second start
     * replaces subscription without disposing the first.
     */
    fun start() = apply {
        subscription = RxUtils.applySchedulers(subject.e()
                .a(debounceMillis, TimeUnit.MILLISECONDS))
                .b {
                    listener?.onQueryChanged(it)
                }
    }

    fun stop() {
        // Repeated stop calls are harmless because an already disposed subscription is skipped.
        subscription?.apply { if (!isDisposed) dispose() }
    }

    interface RxSearchListener {
        fun onQueryChanged(query: String)
    }
}
