/*
 * There are always two tabs: position 0 is the feed, and any other position is the stories. Each
 * getItem call builds a new fragment from the same arguments bundle, which may be null. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab is resumed, and the others stay
 * started.
 */
package com.fenlavo.instagrabber.view.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.view.user.fragment.UserFeedFragment
import com.fenlavo.instagrabber.view.user.fragment.UserStoryFragment
import com.sdk.util.StringUtils

/**
 * The tabs of a user's page: the user's posts and stories, each given the page's arguments.
 */
class UserPagerAdapter(private val arguments: Bundle?, fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = 2

    override fun getItem(position: Int): Fragment =
            if (position == 0) UserFeedFragment.newInstance(arguments) else UserStoryFragment.newInstance(arguments)

    override fun getPageTitle(position: Int): CharSequence =
            StringUtils.getString(if (position == 0) R.string.user_posts else R.string.user_stories)
}
