/*
 * Holds a flat list of cells and picks a layout from each cell's view type: type 1 gets the title
 * layout with a TitleViewHolder, and every other type gets the broadcast layout with a
 * BroadcastViewHolder. setItems swaps the whole list and redraws it.
 */
package com.fenlavo.instagrabber.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.model.network.reelstray.Broadcast
import com.fenlavo.instagrabber.utils.common.LayoutUtils
import com.fenlavo.instagrabber.view.adapter.base.Cell
import com.fenlavo.instagrabber.view.adapter.base.CellViewHolder
import com.fenlavo.instagrabber.view.adapter.holder.BroadcastViewHolder
import com.fenlavo.instagrabber.view.adapter.holder.TitleViewHolder
import com.fenlavo.instagrabber.view.viewmodel.LiveBroadCastViewModel

/**
 * Broadcasts in titled sections: a TitleCell (view type 1) heads each section; a tap on a
 * broadcast opens it.
 */
class BroadcastAdapter : RecyclerView.Adapter<CellViewHolder<Cell>>() {

    /**
     * Read only when a broadcast row is tapped; if it was never set, that tap throws
     * UninitializedPropertyAccessException.
     */
    lateinit var liveBroadCastViewModel: LiveBroadCastViewModel

    private var items: List<Cell> = emptyList()

    fun setItems(items: List<Cell>) {
        this.items = items
        // Redraws every row at once, with no per-item animations; an empty list leaves the view
        // empty.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder<Cell> =
            if (viewType == 1) TitleViewHolder(LayoutUtils.inflate(parent, R.layout.title))
            else BroadcastViewHolder(LayoutUtils.inflate(parent, R.layout.broadcast))

    override fun onBindViewHolder(holder: CellViewHolder<Cell>, position: Int) {
        val cell = items[position]
        holder.bind(cell)
        // Title cells get no listener. Holders are created per view type, so a title holder never
        // carries a broadcast's listener, and a reused broadcast holder has its listener
        // overwritten here.
        if (cell is Broadcast) holder.itemView.setOnClickListener { liveBroadCastViewModel.open(cell) }
    }
}
