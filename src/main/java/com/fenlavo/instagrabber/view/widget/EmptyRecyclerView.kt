/*
 * Keeps the empty view's visibility in step with the adapter's item count. setAdapter moves a data
 * observer from the old adapter to the new one, and each watched change, each new adapter and each
 * new empty view runs update again.
 */
package com.fenlavo.instagrabber.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that shows its empty view while its adapter has no items.
 */
class EmptyRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private var emptyView: View? = null

    /**
     * Changes to items in place keep the count the same, so they are not watched.
     */
    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = update()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregistering from the old adapter stops its later changes from driving this view's
        // empty state.
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        update()
    }

    fun setEmptyView(emptyView: View) {
        this.emptyView = emptyView
        update()
    }

    private fun update() {
        // No adapter counts as zero items, so the empty view shows.
        emptyView?.visibility = if ((adapter?.itemCount ?: 0) == 0) View.VISIBLE else View.GONE
    }
}
