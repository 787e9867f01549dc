/*
 * Shows a paged feed of FeedItem rows, each bound into a video card, plus one extra row at the end
 * that displays the current NetworkState while that state is neither null nor success.
 * setNetworkState adds, removes or refreshes that row. getItemCount, getItemViewType and
 * bindViewHolder all treat the last position as the network row whenever it is visible. Holders
 * are built in createHolder and released in recycleHolder, so downloadDataRefreshable and the
 * retry callback must be set before the first rows are created.
 */
package com.fenlavo.instagrabber.view.adapter.feed2

import androidx.paging.PagedListAdapter
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.databinding.ItemVideoBinding
import com.fenlavo.instagrabber.utils.common.LayoutUtils
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.NetworkState
import com.fenlavo.instagrabber.network.repository.DownloadRefreshable
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.adapter.base.Cell
import com.fenlavo.instagrabber.view.adapter.base.CellViewHolder
import com.fenlavo.instagrabber.view.adapter.holder.NetworkStateViewHolder

class FeedAdapter : PagedListAdapter<FeedItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    private var networkState: NetworkState? = null

    lateinit var downloadDataRefreshable: DownloadRefreshable
    private var retryCallback: (() -> Unit)? = null

    fun setRetryCallback(callback: (() -> Unit)?) {
        this.retryCallback = callback
    }

    /**
     * Visibility must be read before the field changes, because the notification depends on how
     * visibility changed. The network row always sits at index super.getItemCount(). With 20
     * items, going from null to a visible state inserts at 20, and going from a visible state to
     * success removes index 20.
     */
    fun setNetworkState(newNetworkState: NetworkState?) {
        val previousState = this.networkState
        val previousHasNetwork = isNetworkStateVisible()
        this.networkState = newNetworkState

        val hasNetwork = isNetworkStateVisible()

        // Notifies the list about the network state row at the end
        if (previousHasNetwork != hasNetwork) {
            if (previousHasNetwork) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasNetwork && previousState != networkState) {
            // Reached only when the row stays visible but the state changes, such as one
            // non-success state replaced by another.
            notifyItemChanged(itemCount - 1)
        }
    }

    private fun isNetworkStateVisible(): Boolean {
        // Both null and success hide the row; every other state shows it.
        return networkState != null && networkState != NetworkState.success
    }

    /**
     * Paged items plus one for the network row, so 20 items shown with a visible state give 21.
     */
    override fun getItemCount() = super.getItemCount() + if (isNetworkStateVisible()) 1 else 0

    /**
     * Only the last position can be the network row; any other position takes the view type of the
     * item at that index in the current list.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isNetworkStateVisible() && position == itemCount - 1) {
            VIEW_TYPE_NETWORK_STATE
        } else {
            currentList!![position]!!.getViewType()
        }
    }

    /**
     * Every view type other than VIEW_TYPE_NETWORK_STATE gets a MediaVideoViewHolder. The retry
     * callback and downloadDataRefreshable are read here, at creation, so holders already built
     * keep the values they were given. Reading an unset downloadDataRefreshable throws on the
     * first item holder.
     */
    fun createHolder(parent: ViewGroup, viewType: Int): CellViewHolder<Cell> {
        val holder: CellViewHolder<Cell>
        if (viewType == VIEW_TYPE_NETWORK_STATE) {
            holder = NetworkStateViewHolder.create(parent, retryCallback)
        } else {
            holder = LayoutUtils.inflate(parent, R.layout.view_holder_item_igtv)
                .let {
                    MediaVideoViewHolder(
                        it,
                        downloadDataRefreshable
                    )
                }
        }
        return holder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun bindViewHolder(holder: CellViewHolder<Cell>, position: Int) {
        // The network state row has no item, so the item is read only for the other rows.
        val viewType = getItemViewType(position)

        if (viewType != VIEW_TYPE_NETWORK_STATE) {
            (holder as MediaVideoViewHolder).bind(getItem(position)!!, position)
        } else {
            (holder as NetworkStateViewHolder).bind(networkState)
        }
    }

    /**
     * Going through super.getItem lets the paged list load around the position. Any Throwable
     * raised there is reported and becomes null instead of reaching the caller.
     */
    override fun getItem(position: Int): FeedItem? {
        return try {
            super.getItem(position)
        } catch (tr: Throwable) {
            ErrorReporter.report(tr)
            null
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        bindViewHolder(holder as CellViewHolder<Cell>, position)
    }

    // Lets the holder release its resources
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        recycleHolder(holder as CellViewHolder<Cell>)
    }

    fun recycleHolder(holder: CellViewHolder<Cell>) {
        holder.recycle()
    }

    class MediaVideoViewHolder(
        private val view: View,
        private val downloadDataRefreshable: DownloadRefreshable
    ) :
        CellViewHolder<Cell>(view) {

        private val binding: ItemVideoBinding = DataBindingUtil.bind(view)!!

        override fun bind(cell: Cell) {

        }

        /**
         * Empties the video card through clearMedia before the holder is reused for another
         * position.
         */
        override fun recycle() {
            binding.videoCard.clearMedia()
        }

        fun bind(item: FeedItem, position: Int) {
            binding.videoCard.bindMedia(item, position)
        }
    }

    companion object {
        /**
         * Must differ from every view type a FeedItem returns; otherwise a feed row would be
         * treated as the network row.
         */
        private const val VIEW_TYPE_NETWORK_STATE: Int = 9

        /**
         * Identity is decided by getSize alone and contents by equals. Two items with the same
         * getSize but unequal fields count as one changed item and are rebound in place. Different
         * getSize values count as a removal plus an insertion.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FeedItem>() {
            // Items match when their pks (getSize) match
            override fun areItemsTheSame(
                oldItem: FeedItem,
                newItem: FeedItem
            ): Boolean {
                return oldItem.getSize() == newItem.getSize()
            }

            // Items match when they are equal
            override fun areContentsTheSame(
                oldItem: FeedItem,
                newItem: FeedItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
