/*
 * Page-by-page view of saved media. One injected SavedPagesViewModel answers both
 * getPagesViewModel and getPagesMediaViewModel, so both roles share a single instance and its
 * state. No User is supplied as the media source.
 */
package com.fenlavo.instagrabber.view.saved

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.view.fragment.base.BaseHighlightPagesFragment
import com.fenlavo.instagrabber.view.viewmodel.saved.SavedPagesViewModel
import javax.inject.Inject

class SavedPagesFragment : BaseHighlightPagesFragment() {

    companion object {

        private const val TAG = "SavedPages"

        fun newInstance(bundle: Bundle): SavedPagesFragment {
            val pagesFragment = SavedPagesFragment()
            pagesFragment.arguments = bundle
            return pagesFragment
        }
    }

    /**
     * lateinit, set by inject. Every getter below returns this same object.
     */
    @Inject
    lateinit var viewModel: SavedPagesViewModel

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun getPagesViewModel(): SavedPagesViewModel {
        return viewModel
    }

    override fun getPagesMediaViewModel(): SavedPagesViewModel {
        return viewModel
    }

    /**
     * Always null: these pages are not bound to a particular user.
     */
    override fun getMediaSource(): User? {
        return null
    }

    /**
     * The body is empty and super is not called, so no menu items are added for this screen.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // leave empty
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
