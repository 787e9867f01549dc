/*
 * Supplies BaseHighlightGridFragment with an injected HighlightGridViewModel. getMediaViewModel
 * hands it back typed as HighlightViewModel, so the base class works only through that type.
 * newInstance stores the given bundle as the fragment's arguments.
 */
package com.fenlavo.instagrabber.view.highlight

import android.os.Bundle
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.view.fragment.base.BaseHighlightGridFragment
import com.fenlavo.instagrabber.view.viewmodel.highlight.HighlightGridViewModel
import com.fenlavo.instagrabber.view.viewmodel.highlight.HighlightViewModel
import javax.inject.Inject

class HighlightGridFragment : BaseHighlightGridFragment() {
    companion object {
        val TAG = "HighlightGrid"

        fun newInstance(bundle: Bundle): HighlightGridFragment {
            val fragment = HighlightGridFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Filled by fragmentComponent.inject; the base class reaches it only through
     * getMediaViewModel.
     */
    @Inject
    lateinit var viewModel: HighlightGridViewModel

    override fun getMediaViewModel(): HighlightViewModel = viewModel

    /**
     * Must run before viewModel is read, since it is lateinit.
     */
    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }
}
