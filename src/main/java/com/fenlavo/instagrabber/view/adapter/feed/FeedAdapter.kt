/*
 * Displays a paged feed where each item becomes an image, video, carousel or ad card chosen by its
 * view type, with one extra status row appended while a non-success network state is set.
 * setNetworkState adds, removes or refreshes that trailing row, and getItemCount and
 * getItemViewType account for it, so the paged list never sees it. Feed holders share one caption
 * expansion map and the download source. Their save, open and share buttons all run the same
 * download through downloadMedia before acting on the result.
 */
package com.fenlavo.instagrabber.view.adapter.feed

import android.annotation.SuppressLint
import androidx.paging.PagedListAdapter
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.databinding.FeedItemBinding
import com.fenlavo.instagrabber.utils.common.LayoutUtils
import com.fenlavo.instagrabber.utils.common.RxUtils
import com.fenlavo.instagrabber.utils.files.FileUtils
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.network.NetworkState
import com.fenlavo.instagrabber.network.repository.DownloadRefreshable
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.adapter.base.Cell
import com.fenlavo.instagrabber.view.adapter.base.CellViewHolder
import com.fenlavo.instagrabber.view.adapter.holder.NetworkStateViewHolder
import com.fenlavo.instagrabber.view.widget.AdViewCard
import com.fenlavo.instagrabber.view.widget.CarouselViewPager
import com.fenlavo.instagrabber.view.widget.DownloadingView
import com.fenlavo.instagrabber.view.widget.ImageViewCard
import com.fenlavo.instagrabber.view.widget.MediaBindable
import com.fenlavo.instagrabber.view.widget.VideoViewCard
import io.reactivex.functions.Consumer

/**
 * Paged adapter for feed items, with ad cells and a network state row in the last position.
 */
open class FeedAdapter : PagedListAdapter<FeedItem, CellViewHolder<in Cell>>(diffCallback) {
    /**
     * The current value is handed to each status row holder when it is created, so assigning this
     * later does not reach holders that already exist.
     */
    var retryAction: (() -> Unit)? = null
    /**
     * Must be assigned before the first feed item holder is created; reading an unset lateinit
     * property throws.
     */
    lateinit var downloadDataRefreshable: DownloadRefreshable

    /**
     * Null or success hides the trailing status row.
     */
    private var networkState: NetworkState? = null

    /**
     * Caption expansion per adapter position, shared by the holders.
     */
    private val expandedStates = SparseBooleanArray()

    /**
     * Compares row visibility before and after the change to choose one notification; for example,
     * with 20 items, going from null to loading inserts at index 20, going back to success removes
     * index 20, and loading to error with the row kept changes index 20.
     */
    fun setNetworkState(newNetworkState: NetworkState?) {
        val previousState = this.networkState
        val hadExtraRow = shouldShowNetworkState()
        this.networkState = newNetworkState
        val hasExtraRow = shouldShowNetworkState()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != newNetworkState) {
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * The extra row shows only while the state is non-null and not success.
     */
    private fun shouldShowNetworkState() = this.networkState != null && networkState != NetworkState.success

    /**
     * For example, 20 paged items plus a visible status row gives 21.
     */
    override fun getItemCount() = super.getItemCount() + if (shouldShowNetworkState()) 1 else 0

    // 9 is the network state row type
    override fun getItemViewType(position: Int) = if (shouldShowNetworkState() && position == itemCount - 1)
        9
    else
        currentList!![position]!!.getViewType()

    /**
     * The else branch covers the media types, whose card is built by createCard from the same view
     * type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder<in Cell> = when (viewType) {
        // ad cell
        8 -> {
            val cardView = LayoutUtils.inflate(parent, R.layout.view_holder_item_feed_ad)
            AdViewHolder(cardView)
        }
        // network state row
        9 -> {
            val retryButtonView = LayoutUtils.inflate(parent, R.layout.view_holder_item_network_state)
            NetworkStateViewHolder(retryButtonView, retryAction)
        }
        else -> {
            val cardView = LayoutUtils.inflate(parent, R.layout.view_holder_item_feed)
            FeedItemViewHolder(cardView, downloadDataRefreshable, expandedStates).createCard(viewType)
        }
    }

    /**
     * Each cast relies on onCreateViewHolder having built the matching holder class for that view
     * type.
     */
    override fun onBindViewHolder(holder: CellViewHolder<in Cell>, position: Int) {
        // The network state row has no item, so the item is read only for the other rows.
        when (getItemViewType(position)) {
            8 -> (holder as AdViewHolder).bind(getItem(position)!!, position)
            9 -> (holder as NetworkStateViewHolder).bind(networkState)
            else -> (holder as FeedItemViewHolder).bind(getItem(position)!!, position)
        }
    }

    /**
     * Lets a feed holder release its card's media before the holder is reused.
     */
    override fun onViewRecycled(holder: CellViewHolder<in Cell>) {
        holder.recycle()
    }

    /**
     * Holds one media card for its whole life, since the card type is fixed by the view type it
     * was created for.
     */
    class FeedItemViewHolder(private val view: View, private val downloadDataRefreshable: DownloadRefreshable,
                             private val expandedStates: SparseBooleanArray) : CellViewHolder<Cell>(view) {
        /**
         * The non-null assertion throws if the inflated layout has no data binding.
         */
        private val binding = DataBindingUtil.bind<FeedItemBinding>(view)!!
        private var card: MediaBindable? = null

        override fun recycle() {
            card?.clearMedia()
        }

        // 5 is an image, 6 a video, 7 a carousel of media
        @SuppressLint("SwitchIntDef")
        fun createCard(viewType: Int): FeedItemViewHolder {
            // Any other view type leaves card null, so no card view is added and bindMedia is
            // skipped later.
            when (viewType) {
                5 -> {
                    card = ImageViewCard(view.context)
                }
                6 -> {
                    card = VideoViewCard(view.context).allowAutoplay(false)
                }
                7 -> {
                    val carousel = CarouselViewPager(view.context)
                    carousel.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    carousel.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

                    // Only the carousel attaches and shows the page indicator.
                    binding.feedPagerIndicator.attachToPager(carousel)
                    binding.feedPagerIndicator.visibility = View.VISIBLE
                    card = carousel
                }
            }

            card?.let {
                binding.cardContainer.addView(card as View)
            }
            return this
        }

        /**
         * Runs on every reuse of the holder, so listeners and animation state are replaced for the
         * new item each time.
         */
        fun bind(item: FeedItem, position: Int) {
            card?.bindMedia(item, position)
            binding.item = item

            val caption = item.getCaptionComment()
            // Expansion is stored by adapter position in the shared map, so it stays with the
            // position rather than with the item.
            binding.captionText.setText(caption?.text, expandedStates, position)

            // Clears any animation left over from the item this holder showed before.
            binding.saveOrDeleteButton.clearAnimation()
            binding.saveOrDeleteButton.setOnClickListener {
                downloadMedia(binding.saveOrDeleteButton, item, DoneToastAction::showDoneToast)
            }

            binding.openButton.setOnClickListener {
                // A download result may be a single Media or a list; for a list, the carousel's
                // current page picks the media, and a non-carousel card gives null.
                downloadMedia(binding.saveOrDeleteButton, item, {
                    val media = when (it) {
                        is Media -> it
                        is List<*> -> card.let { pager ->
                            if (pager is CarouselViewPager)
                                it[pager.currentItem] as Media
                            else null
                        }
                        else -> null
                    }

                    FileUtils.open(media)
                })
            }

            binding.shareButton.setOnClickListener {
                downloadMedia(binding.saveOrDeleteButton, item, {
                    val media = when (it) {
                        is Media -> it
                        is List<*> -> card.let { pager ->
                            if (pager is CarouselViewPager)
                                it[pager.currentItem] as Media
                            else null
                        }
                        else -> null
                    }

                    FileUtils.share(media)
                })
            }
        }

        /**
         * The button's begin animation plays at once, and its finish animation plays after the
         * download either succeeds or fails; onSuccess runs only on success.
         */
        private fun downloadMedia(saveOrDeleteButton: DownloadingView, feedItem: FeedItem, onSuccess: (Any) -> Unit) {
            saveOrDeleteButton.playBeginAnimation()
            RxUtils.applySchedulers(downloadDataRefreshable.download(feedItem)).subscribe(Consumer<Any> {
                saveOrDeleteButton.playFinishAnimation()
                onSuccess(it)
            }, Consumer<Throwable> {
                // Failures are reported and the button reset, but onSuccess is not called.
                ErrorReporter.report(it)
                saveOrDeleteButton.playFinishAnimation()
            })
        }

        /**
         * Left empty because this adapter binds through bind(item, position) instead.
         */
        override fun bind(cell: Cell) {
        }
    }

    /**
     * Only passes the feed item to its ad card; recycling and the cell bind do nothing.
     */
    class AdViewHolder(view: View) : CellViewHolder<Cell>(view) {
        private val adCard: AdViewCard = itemView.findViewById(R.id.ad_view_card)

        fun bind(item: FeedItem, position: Int) {
            adCard.setFeedItem(item)
        }

        override fun bind(cell: Cell) {
        }

        override fun recycle() {
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<FeedItem>() {
            // Two items count as the same entry when their getSize values are equal;
            // areContentsTheSame then uses equals to decide whether a rebind is needed.
            override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean = oldItem.getSize() == newItem.getSize()
            override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean = oldItem == newItem
        }
    }
}
