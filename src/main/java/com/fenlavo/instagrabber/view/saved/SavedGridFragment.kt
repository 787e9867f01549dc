/*
 * Grid view of saved media. The base grid fragment gets its data through getMediaViewModel, which
 * returns the injected SavedGridViewModel. inject must therefore have run before the base class
 * asks for it.
 */
package com.fenlavo.instagrabber.view.saved

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.view.fragment.base.BaseHighlightGridFragment
import com.fenlavo.instagrabber.view.viewmodel.base.MediaViewModel
import com.fenlavo.instagrabber.view.viewmodel.saved.SavedGridViewModel
import javax.inject.Inject

class SavedGridFragment : BaseHighlightGridFragment() {

    companion object {

        private const val TAG = "SavedGrid"

        fun newInstance(bundle: Bundle): SavedGridFragment {
            val gridFragment = SavedGridFragment()
            gridFragment.arguments = bundle
            return gridFragment
        }
    }

    /**
     * lateinit and filled by fragmentComponent.inject. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: SavedGridViewModel

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    /**
     * The return type is nullable, but here it always returns the injected instance.
     */
    override fun getMediaViewModel(): MediaViewModel? {
        return viewModel
    }

    /**
     * The body is empty and super is not called, so this screen adds no menu items here.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // leave empty
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
