/*
 * Hosts the stories section by giving the base highlight fragment a grid fragment and a pages
 * fragment. Both factories forward the arguments bundle they receive unchanged.
 */
package com.fenlavo.instagrabber.view.stories

import android.os.Bundle
import com.fenlavo.instagrabber.view.fragment.BaseFragment
import com.fenlavo.instagrabber.view.fragment.base.BaseHighlightFragment

class StoriesFragment : BaseHighlightFragment() {

    companion object {

        private const val TAG = "Stories"

        /**
         * Exposes the private TAG to callers outside the class.
         */
        val tag: String
            get() = TAG

        /**
         * The bundle is stored as the fragment arguments, so Android restores it on re-creation.
         */
        fun newInstance(bundle: Bundle): StoriesFragment {
            val fragment = StoriesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createGridFragment(arguments: Bundle): BaseFragment {
        return StoriesGridFragment.newInstance(arguments)
    }

    override fun createPagesFragment(arguments: Bundle): BaseFragment {
        return StoriesPagesFragment.newInstance(arguments)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
