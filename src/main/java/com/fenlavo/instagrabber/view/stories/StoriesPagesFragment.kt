/*
 * Page-by-page view of stories. One injected StoriesPagesViewModel serves as both the pages view
 * model and the pages media view model, so both share state. No User is given as the media source.
 */
package com.fenlavo.instagrabber.view.stories

import android.os.Bundle
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.view.fragment.base.BaseHighlightPagesFragment
import com.fenlavo.instagrabber.view.viewmodel.stories.StoriesPagesViewModel
import javax.inject.Inject

class StoriesPagesFragment : BaseHighlightPagesFragment() {

    companion object {

        private const val TAG = "StoriesPages"

        fun newInstance(bundle: Bundle): StoriesPagesFragment {
            val pagesFragment = StoriesPagesFragment()
            pagesFragment.arguments = bundle
            return pagesFragment
        }
    }

    /**
     * lateinit, filled by inject. The getters below both return this one instance.
     */
    @Inject
    lateinit var storiesViewModel: StoriesPagesViewModel

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun getPagesViewModel(): StoriesPagesViewModel {
        return storiesViewModel
    }

    override fun getPagesMediaViewModel(): StoriesPagesViewModel {
        return storiesViewModel
    }

    /**
     * Always null: these pages are not tied to a particular user.
     */
    override fun getMediaSource(): User? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
