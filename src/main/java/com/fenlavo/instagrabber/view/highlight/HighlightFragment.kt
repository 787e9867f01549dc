/*
 * Hosts highlight content by giving BaseHighlightFragment its grid and pages fragments. Each child
 * is built from the arguments bundle passed in, and newInstance stores a bundle as this fragment's
 * arguments.
 */
package com.fenlavo.instagrabber.view.highlight

import android.os.Bundle
import com.fenlavo.instagrabber.view.fragment.BaseFragment
import com.fenlavo.instagrabber.view.fragment.base.BaseHighlightFragment

class HighlightFragment : BaseHighlightFragment() {
    override fun createGridFragment(arguments: Bundle): BaseFragment = HighlightGridFragment.newInstance(arguments)

    override fun createPagesFragment(arguments: Bundle): BaseFragment = HighlightPagesFragment.newInstance(arguments)

    companion object {
        val TAG = "Highlight"

        fun newInstance(bundle: Bundle): HighlightFragment {
            val fragment = HighlightFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
