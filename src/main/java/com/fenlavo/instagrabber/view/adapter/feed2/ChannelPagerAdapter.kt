package com.fenlavo.instagrabber.view.adapter.feed2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenlavo.instagrabber.model.network.igtv.IgtvChannel
import com.fenlavo.instagrabber.view.feedlisting.GridFeedFragment

// Pager adapter that shows one fragment per channel
class ChannelPagerAdapter(
        private val channels: List<IgtvChannel>,
        fm: FragmentManager
) : FragmentPagerAdapter(fm) {

    /**
     * Each call builds a new GridFeedFragment whose only argument is the channel type under "TYPE";
     * a channel without a type fails when its grid is created.
     */
    override fun getItem(position: Int): Fragment {
        val type = channels[position].type
        val bundle = Bundle()
        bundle.putString("TYPE", type)
        return GridFeedFragment.newInstance(bundle)
    }

    /**
     * Page count and titles follow the channels list given at construction.
     */
    override fun getCount(): Int = channels.size

    override fun getPageTitle(position: Int): CharSequence? = channels[position].displayTitle
}
