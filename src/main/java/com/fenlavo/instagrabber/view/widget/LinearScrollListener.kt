/*
 * While scrolling, posts an IndexHolder on RxBus with the adapter position of the first fully
 * visible item, but only when that position changes. VideoViewCard plays or pauses on these
 * events.
 */
package com.fenlavo.instagrabber.view.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.instagrabber.common.bus.RxBus
import com.fenlavo.instagrabber.model.holders.IndexHolder

open class LinearScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    /**
     * Starting at -1 means a NO_POSITION result (-1, nothing fully visible) is not posted until a
     * real index has been seen.
     */
    private var lastIndex = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val adapterIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (lastIndex != adapterIndex) {
            lastIndex = adapterIndex

            RxBus.instance.post(IndexHolder(adapterIndex))
        }
    }
}
