package com.fenlavo.instagrabber.view.fragment.base

import com.fenlavo.instagrabber.view.activity.InjectingActivity
import com.google.android.material.appbar.AppBarLayout

/**
 * A fragment of pages whose tabs sit in the host's app bar.
 */
abstract class BaseViewPagerFragment : BaseToolbarFragment() {

    /**
     * Expands the app bar, so the tabs just shown are in view.
     */
    fun onTabsAttached() {
        ((activity as? InjectingActivity)?.appBar as? AppBarLayout)?.setExpanded(true)
    }
}
