/*
 * Searchable list of story users. The view model is subscribed on each resume and unsubscribed on
 * pause, and the SearchView is handed to it for query handling.
 */
package com.fenlavo.instagrabber.view.stories

import androidx.appcompat.widget.SearchView
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.view.fragment.base.BaseSearchFragment
import com.fenlavo.instagrabber.view.viewmodel.stories.StoryUsersViewModel
import javax.inject.Inject

class StoryUsersFragment : BaseSearchFragment() {

    @Inject
    lateinit var viewModel: StoryUsersViewModel

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // No attachView is called here, unlike the saved users screen. Only subscribe and
        // unsubscribe frame the resumed period.
        viewModel.subscribe()
        updateToolbar()
    }

    override fun onPause() {
        super.onPause()
        viewModel.unsubscribe()
    }

    /**
     * The base search fragment gets its list data through this injected view model.
     */
    override fun getListViewModel(): StoryUsersViewModel {
        return viewModel
    }

    override fun setupSearch(searchView: SearchView) {
        viewModel.bindSearchView(searchView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
