/*
 * Supplies the two timeline views to BaseHighlightFragment, which switches between them. Each
 * factory builds its fragment from the arguments bundle it is given.
 */
package com.fenlavo.instagrabber.view.fragment.feed

import android.os.Bundle
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.util.time.NetworkHolder
import com.fenlavo.instagrabber.view.feed.FeedFragment
import com.fenlavo.instagrabber.view.fragment.BaseFragment
import com.fenlavo.instagrabber.view.fragment.base.BaseHighlightFragment
import javax.inject.Inject

/**
 * The timeline as a grid (FeedGridFragment) or as the list of posts (FeedFragment); the options
 * menu switches between the two.
 */
class FeedPagesFragment : BaseHighlightFragment() {
    @Inject
    lateinit var requestHelper: NetworkHolder

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    /**
     * Gives a new FeedGridFragment on each call, with the bundle set as its arguments as passed.
     */
    override fun createGridFragment(arguments: Bundle): BaseFragment = FeedGridFragment.newInstance(arguments)

    override fun createPagesFragment(arguments: Bundle): BaseFragment = FeedFragment.newInstance(arguments)

    companion object {
        // Arguments are set at creation, before the fragment is added, as the framework requires.
        fun newInstance(bundle: Bundle): FeedPagesFragment = FeedPagesFragment().also { it.arguments = bundle }
    }
}
