/*
 * Puts a tab strip into the host's app bar and takes it out again; both calls ignore a null strip.
 */
package com.fenlavo.instagrabber.view.fragment.base

import android.view.ViewGroup
import com.fenlavo.instagrabber.view.activity.InjectingActivity
import com.fenlavo.instagrabber.view.fragment.BaseFragment
import com.google.android.material.tabs.TabLayout

/**
 * A fragment that puts a tab strip in the host's app bar, under the toolbar.
 */
abstract class BaseToolbarFragment : BaseFragment() {

    fun show(tabLayout: TabLayout?) {
        // A strip that already has a parent stays where it is. Nothing is added when the host is
        // not an InjectingActivity or has no app bar.
        if (tabLayout != null && tabLayout.parent == null) (activity as? InjectingActivity)?.appBar?.addView(tabLayout)
    }

    fun hide(tabLayout: TabLayout?) {
        (tabLayout?.parent as? ViewGroup)?.removeView(tabLayout)
    }
}
