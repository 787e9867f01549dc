/*
 * Hosts the saved section by giving the base highlight fragment a grid fragment and a pages
 * fragment. Both factories forward the arguments bundle they receive unchanged.
 */
package com.fenlavo.instagrabber.view.saved

import android.os.Bundle
import com.fenlavo.instagrabber.view.fragment.BaseFragment
import com.fenlavo.instagrabber.view.fragment.base.BaseHighlightFragment

class SavedFragment : BaseHighlightFragment() {

    companion object {

        private const val TAG = "Saved"

        /**
         * Exposes the private TAG to callers outside the class.
         */
        val tag: String
            get() = TAG

        /**
         * The bundle is stored as the fragment arguments, so Android restores it when the fragment
         * is re-created.
         */
        fun newInstance(bundle: Bundle): SavedFragment {
            val fragment = SavedFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createGridFragment(arguments: Bundle): BaseFragment {
        return SavedGridFragment.newInstance(arguments)
    }

    override fun createPagesFragment(arguments: Bundle): BaseFragment {
        return SavedPagesFragment.newInstance(arguments)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
