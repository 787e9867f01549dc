/*
 * Declares the graph a fragment fills its injected fields through;
 * ActivityComponent.createViewModelFragmentComponent makes one from a ViewModelFragmentModule.
 * Every method is an overload of inject, chosen by the argument's compile-time type. A fragment
 * must therefore be passed as its own declared class: passed as a plain Fragment the call doesn't
 * compile, and a subclass without its own overload reaches its parent's.
 */
package com.fenlavo.instagrabber.component

import com.fenlavo.instagrabber.view.feed.FeedFragment
import com.fenlavo.instagrabber.view.fragment.feed.FeedGridFragment
import com.fenlavo.instagrabber.view.fragment.feed.FeedPagesFragment
import com.fenlavo.instagrabber.view.user.fragment.UserFeedFragment
import com.fenlavo.instagrabber.view.user.fragment.UserStoryFragment
import com.fenlavo.instagrabber.view.feedlisting.GridFeedFragment
import com.fenlavo.instagrabber.view.feedlisting.IGTVFragment
import com.fenlavo.instagrabber.view.feedlisting.IgtvPagingFragment
import com.fenlavo.instagrabber.view.fragment.BroadcastFragment
import com.fenlavo.instagrabber.view.fragment.SearchFragment
import com.fenlavo.instagrabber.view.highlight.HighlightGridFragment
import com.fenlavo.instagrabber.view.highlight.HighlightPagesFragment
import com.fenlavo.instagrabber.view.saved.SavedGridFragment
import com.fenlavo.instagrabber.view.saved.SavedPagesFragment
import com.fenlavo.instagrabber.view.saved.SavedUsersFragment
import com.fenlavo.instagrabber.view.stories.StoriesGridFragment
import com.fenlavo.instagrabber.view.stories.StoriesPagesFragment
import com.fenlavo.instagrabber.view.stories.StoryUsersFragment

/**
 * The graph of one fragment. It gets an inject method per fragment that has injected fields.
 */
interface FragmentComponent {

    fun inject(fragment: IGTVFragment)

    fun inject(fragment: GridFeedFragment)

    fun inject(fragment: IgtvPagingFragment)

    /**
     * Saved, stories and highlight screens each come as a grid and a pager, saved and stories also
     * as a user list; every form needs its own overload.
     */
    fun inject(fragment: SavedUsersFragment)

    fun inject(fragment: SavedGridFragment)

    fun inject(fragment: SavedPagesFragment)

    fun inject(fragment: StoryUsersFragment)

    fun inject(fragment: StoriesGridFragment)

    fun inject(fragment: StoriesPagesFragment)

    fun inject(fragment: HighlightGridFragment)

    fun inject(fragment: HighlightPagesFragment)

    fun inject(fragment: BroadcastFragment)

    fun inject(fragment: SearchFragment)

    /**
     * The feed and user-page fragments follow the same one-overload-per-class rule.
     */
    fun inject(fragment: FeedFragment)

    fun inject(fragment: FeedGridFragment)

    fun inject(fragment: FeedPagesFragment)

    fun inject(fragment: UserFeedFragment)

    fun inject(fragment: UserStoryFragment)
}
