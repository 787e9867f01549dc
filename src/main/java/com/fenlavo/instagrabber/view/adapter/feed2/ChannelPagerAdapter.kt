package com.fenlavo.instagrabber.view.adapter.feed2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.support.v4.app.q
import com.fenlavo.instagrabber.model.network.igtv.IgtvChannel
import com.fenlavo.instagrabber.view.feedlisting.GridFeedFragment

// Pager adapter that shows one fragment per channel
class ChannelPagerAdapter(
        private val channels: List<IgtvChannel>,
        fm: FragmentManager?
) : q(fm) {

    /**
     * Each call builds a new GridFeedFragment whose only argument is the channel type, as its
     * toString, under "TYPE".
     */
    override fun getItem(position: Int): Fragment {
        val type = channels[position].type
        val bundle = Bundle()
        bundle.putString("TYPE", type.toString())
        return GridFeedFragment.factory.create(bundle)
    }

    /**
     * Page count and titles follow the channels list given at construction.
     */
    override fun getCount(): Int = channels.size

    override fun getPageTitle(position: Int): CharSequence? = channels[position].displayTitle
}
