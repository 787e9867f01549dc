/*
 * Grid view of stories. The base grid fragment reads its data through getMediaViewModel, which
 * returns the injected StoriesGridViewModel, so injection must come first.
 */
package com.fenlavo.instagrabber.view.stories

import android.os.Bundle
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.view.fragment.base.BaseHighlightGridFragment
import com.fenlavo.instagrabber.view.viewmodel.stories.StoriesGridViewModel
import com.fenlavo.instagrabber.view.viewmodel.stories.StoriesViewModel
import javax.inject.Inject

class StoriesGridFragment : BaseHighlightGridFragment() {

    companion object {

        private const val TAG = "StoriesGrid"

        fun newInstance(bundle: Bundle): StoriesGridFragment {
            val gridFragment = StoriesGridFragment()
            gridFragment.arguments = bundle
            return gridFragment
        }
    }

    /**
     * lateinit, set by inject. Reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var storiesViewModel: StoriesGridViewModel

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    /**
     * The declared return type is StoriesViewModel, so StoriesGridViewModel must be assignable to
     * it for this to compile.
     */
    override fun getMediaViewModel(): StoriesViewModel {
        return storiesViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
