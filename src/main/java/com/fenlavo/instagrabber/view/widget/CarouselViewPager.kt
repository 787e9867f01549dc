/*
 * Shows a feed item's carousel media as swipeable pages, each one screen width wide. The pager
 * starts with square layout params at screen width and owns a single CarouselAdapter. bindMedia
 * and setMedia replace the adapter's items and return to the first page, and each page selection
 * is forwarded to the adapter. onMeasure lets the pager grow to its tallest child when the parent
 * leaves the height open.
 */
package com.fenlavo.instagrabber.view.widget

import android.content.Context
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.ViewGroup
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.fenlavo.instagrabber.view.adapter.CarouselAdapter

class CarouselViewPager @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : CustomViewPager(context, attrs), MediaBindable {

    private val adapter = CarouselAdapter()

    init {
        layoutParams = ViewGroup.LayoutParams(MediaBindable.Screen.width(), MediaBindable.Screen.width())
        invalidate()
        setAdapter(adapter)
        this.measure(MeasureSpec.makeMeasureSpec(MediaBindable.Screen.width(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                adapter.selectPage(position)
            }
        })
    }

    override fun bindMedia(media: Media, index: Int) {
        setMedia(media)
    }

    fun setMedia(media: Media) {
        // Only a FeedItem with non-null carouselMedia is accepted: any other Media throws a
        // ClassCastException, and a null list throws a NullPointerException.
        val items = (media as FeedItem).carouselMedia!!
        adapter.items = items
        // refresh the pages for the new items
        adapter.notifyDataSetChanged()
        // Going back to the first page stops a reused pager from keeping the previous item's
        // position.
        setCurrentItem(0)
    }

    override fun clearMedia() {
        /* no op */
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Only an open or bounded height is replaced; an EXACTLY height from the parent passes
        // through unchanged.
        if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val count = childCount
            var measuredHeight = 0

            for (i in 0 until count) {
                val child = getChildAt(i)
                // Each child is measured at the pager's width with no height limit, so it reports
                // its natural height. With children of 1350 and 1080 px the pager becomes exactly
                // 1350 px tall, and with no children it becomes 0.
                child.measure(
                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                val h = child.measuredHeight
                if (h > measuredHeight) {
                    measuredHeight = h
                }
            }
            val desireHeightMeasureSpec = MeasureSpec
                    .makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            heightMeasureSpec = desireHeightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
