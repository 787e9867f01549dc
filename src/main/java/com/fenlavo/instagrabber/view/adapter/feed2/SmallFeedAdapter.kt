/*
 * Shows a paged feed of FeedItem rows in a small layout, each with a save button, plus one row at
 * the end for the current NetworkState while that state is neither null nor success.
 * setNetworkState manages the network row, and getItemCount and getItemViewType locate it as the
 * last position whenever it is visible. Each item holder receives the adapter's download source
 * and channel name when it is created. When bound, it sets the item on its binding and reports row
 * clicks. When its save button is pressed, it runs a download and animates the button at the start
 * and at the end.
 */
package com.fenlavo.instagrabber.view.adapter.feed2

import androidx.paging.PagedListAdapter
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.App
import com.fenlavo.instagrabber.databinding.ItemFeedSmallBinding
import com.fenlavo.instagrabber.utils.common.BannerAdsHelper
import com.fenlavo.instagrabber.utils.common.LayoutUtils
import com.fenlavo.instagrabber.utils.common.RxUtils
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.NetworkState
import com.fenlavo.instagrabber.network.repository.DownloadRefreshable
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.adapter.base.Cell
import com.fenlavo.instagrabber.view.adapter.base.CellViewHolder
import com.fenlavo.instagrabber.view.adapter.holder.NetworkStateViewHolder
import com.fenlavo.instagrabber.view.widget.DownloadingView
import io.reactivex.functions.Consumer

class SmallFeedAdapter : PagedListAdapter<FeedItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    private var networkState: NetworkState? = null

    lateinit var downloadDataRefreshable: DownloadRefreshable
    private var retryCallback: (() -> Unit)? = null
    private var channelName: String? = null

    /**
     * Read only in createHolder, so the name must be set before rows are created; holders already
     * built keep the name they were given.
     */
    fun setChannelName(name: String?) {
        this.channelName = name
    }

    fun setRetryCallback(callback: (() -> Unit)?) {
        this.retryCallback = callback
    }

    /**
     * The old visibility is captured before the assignment because the notification depends on how
     * visibility changed. The network row's index is super.getItemCount(), the number of paged
     * items.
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
            // The row stays visible but one non-success state replaces another; with 20 items,
            // index 20 is rebound.
            notifyItemChanged(itemCount - 1)
        }
    }

    private fun isNetworkStateVisible(): Boolean {
        return networkState != null && networkState != NetworkState.success
    }

    override fun getItemCount() = super.getItemCount() + if (isNetworkStateVisible()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // With 20 items and a visible state, itemCount is 21, so only position 20 is the network
        // row.
        return if (isNetworkStateVisible() && position == itemCount - 1) {
            VIEW_TYPE_NETWORK_STATE
        } else {
            currentList!![position]!!.getViewType()
        }
    }

    /**
     * Every view type other than the network one gets a SmallFeedViewHolder.
     * downloadDataRefreshable must be set first, because reading an unset lateinit throws.
     */
    fun createHolder(parent: ViewGroup, viewType: Int): CellViewHolder<Cell> {
        val holder: CellViewHolder<Cell>
        if (viewType == VIEW_TYPE_NETWORK_STATE) {
            holder = NetworkStateViewHolder.create(parent, retryCallback)
        } else {
            holder = LayoutUtils.inflate(parent, R.layout.view_holder_item_feed_small)
                .let {
                    SmallFeedViewHolder(
                            it,
                            downloadDataRefreshable,
                            channelName
                    )
                }
        }
        return holder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    /**
     * The item is fetched only for feed rows, since the network row has no item behind it.
     */
    fun bindViewHolder(holder: CellViewHolder<Cell>, position: Int) {
        // The network state row has no item, so the item is read only for the other rows.
        val viewType = getItemViewType(position)

        if (viewType != VIEW_TYPE_NETWORK_STATE) {
            (holder as SmallFeedViewHolder).bind(getItem(position)!!, position)
        } else {
            (holder as NetworkStateViewHolder).bind(networkState)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindViewHolder(holder as CellViewHolder<Cell>, position)

    // Lets the holder release its resources
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = recycleHolder(holder as CellViewHolder<Cell>)

    fun recycleHolder(holder: CellViewHolder<Cell>) {
        holder.recycle()
    }

    class SmallFeedViewHolder(
        private val view: View,
        private val downloadDataRefreshable: DownloadRefreshable,
        private var channelName: String?
    ) :
        CellViewHolder<Cell>(view) {

        private val binding: ItemFeedSmallBinding = DataBindingUtil.bind(view)!!

        private val selectedItems: SparseBooleanArray = SparseBooleanArray()

        override fun bind(cell: Cell) {

        }

        override fun recycle() {

        }

        fun getChannelName(): String? {
            return channelName
        }

        /**
         * The click listener captures the position it had at bind time and reports that value
         * until the row is bound again. Each bind replaces both listeners, so a reused holder
         * never keeps the previous item's handlers.
         */
        fun bind(item: FeedItem, position: Int) {
            binding.setItem(item)

            view.setOnClickListener {
                ErrorReporter.reportClick(position, getChannelName())
            }

            binding.feedSaveButton.setOnClickListener {
                saveItem(this.binding.feedSaveButton, item, DoneToastAction)
            }
        }

        /**
         * The begin animation plays first. The finish animation plays on either outcome, and only
         * success then runs onSuccess. The download stream is wrapped by RxUtils.applySchedulers
         * before subscribing.
         */
        private fun saveItem(view: DownloadingView, item: FeedItem, onSuccess: (Any) -> Unit) {
            view.playBeginAnimation()
            RxUtils.applySchedulers(
                    downloadDataRefreshable
                            .download(
                                    item
                            )
            )
                    .subscribe(
                            SaveSuccessConsumer(
                                    view,
                                    onSuccess
                            ),
                            SaveErrorConsumer(
                                    view
                            )
                    )
        }

        /**
         * Ignores the downloaded result and shows the same done toast for every successful save.
         */
        object DoneToastAction : (Any) -> Unit {
            override fun invoke(p1: Any) {
                showDoneToast(p1)
            }

            private fun showDoneToast(item: Any) {
                BannerAdsHelper.showToast(App.instance, R.string.label_done)
            }
        }

        /**
         * Plays the finish animation before handing the result to onSuccess, so the button stops
         * animating before any toast appears.
         */
        private class SaveSuccessConsumer(
            private val view: DownloadingView,
            private val onSuccess: (Any) -> Unit
        ) : Consumer<Any> {

            override fun accept(t: Any) {
                view.playFinishAnimation()
                onSuccess(t)
            }
        }

        /**
         * RxJava passes only Throwables to an error consumer, so the cast in accept holds. The
         * error is reported before the button's finish animation plays.
         */
        private class SaveErrorConsumer(private val view: DownloadingView) : Consumer<Any> {

            override fun accept(t: Any) {
                onError(t as Throwable)
            }

            internal fun onError(t: Throwable) {
                ErrorReporter.report(t)
                view.playFinishAnimation()
            }
        }
    }

    companion object {
        /**
         * Public here, and it must not equal any view type a FeedItem returns, or that row would
         * be bound as the network row.
         */
        const val VIEW_TYPE_NETWORK_STATE: Int = 9

        /**
         * Identity compares getSize only and contents use equals. An item whose getSize is
         * unchanged but whose fields differ is rebound in place instead of being removed and
         * reinserted.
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
