/*
 * Keeps the parent's holders and binding for view types 8 and 9 and turns every other type into a
 * tile. A tile loads the post's picture with Glide, opens FeedFragment at its position when
 * tapped, and downloads the post through downloadDataRefreshable on Save. Each tile receives the
 * repository when it is created, so the repository must be injected before the list first lays
 * out.
 */
package com.fenlavo.instagrabber.view.adapter.feed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.repository.DownloadRefreshable
import com.fenlavo.instagrabber.utils.common.LayoutUtils
import com.fenlavo.instagrabber.utils.common.RxUtils
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.activity.InjectingActivity
import com.fenlavo.instagrabber.view.adapter.base.Cell
import com.fenlavo.instagrabber.view.adapter.base.CellViewHolder
import com.fenlavo.instagrabber.view.feed.FeedFragment
import com.fenlavo.instagrabber.view.widget.DownloadingView

/**
 * The timeline as tiles: a post is its picture with a Save button; ads and the network-state row
 * are drawn as in FeedAdapter.
 */
class GridFeedAdapter : FeedAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder<in Cell> =
            if (viewType == 8 || viewType == 9) super.onCreateViewHolder(parent, viewType)
            else TileViewHolder(LayoutUtils.inflate(parent, R.layout.view_holder_item_feed_grid), downloadDataRefreshable)

    override fun onBindViewHolder(holder: CellViewHolder<in Cell>, position: Int) =
            if (holder is TileViewHolder) holder.bind(getItem(position)!!, position) else super.onBindViewHolder(holder, position)

    /**
     * A tap opens the timeline list at the post.
     */
    class TileViewHolder(view: View, private val downloadDataRefreshable: DownloadRefreshable) : CellViewHolder<Cell>(view) {
        private val image: ImageView = view.findViewById(R.id.image)
        private val saveButton: DownloadingView = view.findViewById(R.id.save_button)

        fun bind(item: FeedItem, position: Int) {
            Glide.with(image).load(item.getUrl()).into(image)
            itemView.setOnClickListener {
                (it.context as? InjectingActivity)?.show(FeedFragment.newInstance(Bundle().apply { putInt("position", position) }))
            }
            saveButton.setOnClickListener {
                saveButton.playBeginAnimation()
                // The finish animation runs on both success and failure, so the button never stays
                // busy; a failure is reported rather than shown as done.
                RxUtils.applySchedulers(downloadDataRefreshable.download(item)).subscribe({
                    saveButton.playFinishAnimation()
                    DoneToastAction.showDoneToast(it)
                }, {
                    ErrorReporter.report(it)
                    saveButton.playFinishAnimation()
                })
            }
        }

        // Tiles bind through bind(item, position) instead, so the generic bind leaves them
        // untouched.
        override fun bind(cell: Cell) {
        }

        override fun recycle() {
            Glide.with(image).clear(image)
        }
    }
}
