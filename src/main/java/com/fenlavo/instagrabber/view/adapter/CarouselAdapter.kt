/*
 * Builds each page on demand from items: a VideoViewCard with autoplay off for a video, an
 * ImageViewCard otherwise, each bound to its item and position. The card itself serves as the page
 * key, so isViewFromObject compares by identity. Cards stay tracked by position until destroyItem
 * clears and drops them, which lets selectPage reach every attached video.
 */
package com.fenlavo.instagrabber.view.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.view.widget.ImageViewCard
import com.fenlavo.instagrabber.view.widget.MediaBindable
import com.fenlavo.instagrabber.view.widget.VideoViewCard

/**
 * The pages of a carousel: an image or a video card per item.
 */
class CarouselAdapter : PagerAdapter() {

    var items: List<FeedItem> = emptyList()

    /**
     * Maps a page position to its card, holding only pages the pager has instantiated and not yet
     * destroyed.
     */
    private val pages = SparseArray<MediaBindable>()

    override fun getCount() = items.size

    override fun isViewFromObject(view: View, page: Any) = view === page

    /**
     * A video plays only from its controls: its page index is not a list index.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val card = if (item.isVideo()) VideoViewCard(container.context).allowAutoplay(false) else ImageViewCard(container.context)
        card.bindMedia(item, position)
        container.addView(card)
        pages.put(position, card)
        return card
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        (page as MediaBindable).clearMedia()
        container.removeView(page as View)
        pages.remove(position)
    }

    /**
     * New items replace every page.
     */
    override fun getItemPosition(page: Any) = POSITION_NONE

    /**
     * Pauses the videos of the pages left behind.
     */
    fun selectPage(position: Int) {
        for (i in 0 until pages.size()) {
            // For example, with pages 0, 1 and 2 attached and 1 selected, the videos at 0 and 2
            // pause; image cards fail the safe cast and are skipped.
            if (pages.keyAt(i) != position) (pages.valueAt(i) as? VideoViewCard)?.pause()
        }
    }
}
