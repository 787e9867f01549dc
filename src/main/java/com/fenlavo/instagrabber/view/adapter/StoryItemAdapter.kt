/*
 * Maps each cell's view type to a holder: 1 to the title layout, 2 to the broadcast layout, and
 * any other type to the item layout. setData replaces the list and redraws it all. Every row gets
 * a click listener, and the tapped cell's type picks the target. Highlight trays and reel media
 * open a fragment in the host, broadcasts start LiveBroadCastActivity, and other cells do nothing.
 */
package com.fenlavo.instagrabber.view.adapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.model.network.reelmedia.ResultReelMedia
import com.fenlavo.instagrabber.model.network.reelstray.Broadcast
import com.fenlavo.instagrabber.model.network.selecteduser.highlightuser.HighlightTray
import com.fenlavo.instagrabber.utils.common.LayoutUtils
import com.fenlavo.instagrabber.view.activity.InjectingActivity
import com.fenlavo.instagrabber.view.activity.LiveBroadCastActivity
import com.fenlavo.instagrabber.view.adapter.base.Cell
import com.fenlavo.instagrabber.view.adapter.base.CellViewHolder
import com.fenlavo.instagrabber.view.adapter.holder.BroadcastViewHolder
import com.fenlavo.instagrabber.view.adapter.holder.ItemViewHolder
import com.fenlavo.instagrabber.view.adapter.holder.TitleViewHolder
import com.fenlavo.instagrabber.view.highlight.HighlightFragment
import com.fenlavo.instagrabber.view.stories.StoriesFragment

/**
 * A user's stories page in titled sections: titles (view type 1), broadcasts (2), and the story,
 * highlights and IGTV channel as items. A tap opens a highlight, the story or a broadcast.
 */
class StoryItemAdapter : RecyclerView.Adapter<CellViewHolder<Cell>>() {

    private var items: List<Cell> = emptyList()

    fun setData(items: List<Cell>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder<Cell> = when (viewType) {
        1 -> TitleViewHolder(LayoutUtils.inflate(parent, R.layout.title))
        2 -> BroadcastViewHolder(LayoutUtils.inflate(parent, R.layout.broadcast))
        else -> ItemViewHolder(LayoutUtils.inflate(parent, R.layout.item))
    }

    override fun onBindViewHolder(holder: CellViewHolder<Cell>, position: Int) {
        val cell = items[position]
        holder.bind(cell)
        holder.itemView.setOnClickListener { view ->
            val host = view.context as? InjectingActivity
            // A cell that is not an Item leaves the bundle empty, so the opened fragment finds no
            // Item.KEY entry.
            val arguments = Bundle().apply { if (cell is Item) putParcelable(Item.KEY, cell) }
            when (cell) {
                is HighlightTray -> host?.show(HighlightFragment.newInstance(arguments))
                is ResultReelMedia -> host?.show(StoriesFragment.newInstance(arguments))
                is Broadcast -> LiveBroadCastActivity.start(view.context, cell)
            }
        }
    }
}
