/*
 * Supplies BaseHighlightPagesFragment with an injected HighlightPagesViewModel. Both
 * getPagesMediaViewModel and getPagesViewModel return it, so the base code sees one instance in
 * both roles. getMediaSource returns null, so no User is given as the media source. newInstance
 * stores the bundle as arguments.
 */
package com.fenlavo.instagrabber.view.highlight

import android.os.Bundle
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.view.fragment.base.BaseHighlightPagesFragment
import com.fenlavo.instagrabber.view.viewmodel.highlight.HighlightPagesViewModel
import javax.inject.Inject

class HighlightPagesFragment : BaseHighlightPagesFragment() {
    companion object {
        val TAG = "HighlightPages"

        fun newInstance(bundle: Bundle): HighlightPagesFragment {
            val fragment = HighlightPagesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var viewModel: HighlightPagesViewModel

    override fun getPagesMediaViewModel() = viewModel

    /**
     * Always null here, whatever arguments the fragment holds.
     */
    override fun getMediaSource(): User? = null

    override fun getPagesViewModel() = viewModel

    /**
     * Fills viewModel, which both getters above depend on.
     */
    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }
}
