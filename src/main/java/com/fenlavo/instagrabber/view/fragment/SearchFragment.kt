/*
 * Gives BaseSearchFragment its injected SearchViewModel as the list model and hands the menu's
 * search view to that same model.
 */
package com.fenlavo.instagrabber.view.fragment

import androidx.appcompat.widget.SearchView
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.view.fragment.base.BaseSearchFragment
import com.fenlavo.instagrabber.view.viewmodel.SearchViewModel
import javax.inject.Inject

/**
 * Finds users by the text typed in the toolbar's search view.
 */
class SearchFragment : BaseSearchFragment() {

    @Inject
    lateinit var viewModel: SearchViewModel

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun getListViewModel() = viewModel

    override fun setupSearch(searchView: SearchView) {
        // Opens the search view expanded, so the text field shows at once instead of an icon.
        searchView.isIconified = false
        viewModel.bindSearchView(searchView)
    }
}
