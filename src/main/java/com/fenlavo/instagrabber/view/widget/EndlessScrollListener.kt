/*
 * Adds to LinearScrollListener's work on each scroll by calling loadAround on a paged list's item
 * at the last visible position. Other adapters get only the base behaviour.
 */
package com.fenlavo.instagrabber.view.widget

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Posts the visible index like LinearScrollListener, and asks a paged list for the items after the
 * last visible one, which loads the next page as the end comes into view.
 */
class EndlessScrollListener(private val layoutManager: LinearLayoutManager) : LinearScrollListener(layoutManager) {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // NO_POSITION, which is -1 while nothing is shown, also fails the range check below.
        val last = layoutManager.findLastVisibleItemPosition()
        // The network-state row past the list's end has no item to load around.
        (recyclerView.adapter as? PagedListAdapter<*, *>)?.currentList?.takeIf { last in 0 until it.size }?.loadAround(last)
    }
}
