/*
 * Searchable list of saved users where a delete is confirmed through a dialog. The view model is
 * attached and subscribed on each resume and unsubscribed on pause, so subscriptions match the
 * visible period. The dialog carries the DBUser as its tag, and onDialogAction uses that tag to
 * delete the user.
 */
package com.fenlavo.instagrabber.view.saved

import androidx.appcompat.widget.SearchView
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.component.FragmentComponent
import com.fenlavo.instagrabber.model.database.DBUser
import com.fenlavo.instagrabber.view.fragment.base.BaseSearchFragment
import com.fenlavo.instagrabber.view.viewmodel.saved.SavedUsersView
import com.fenlavo.instagrabber.view.viewmodel.saved.SavedUsersViewModel
import com.sdk.util.StringUtils
import javax.inject.Inject

class SavedUsersFragment : BaseSearchFragment(), SavedUsersView {

    @Inject
    lateinit var viewModel: SavedUsersViewModel

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // attachView comes before subscribe so a view is in place when updates begin.
        viewModel.attachView(this)
        viewModel.subscribe()
        updateToolbar()
    }

    override fun onPause() {
        super.onPause()
        viewModel.unsubscribe()
    }

    override fun showDeleteDialog(user: DBUser) {
        // The user is passed as the dialog's tag so onDialogAction can tell which user to delete.
        // The false flag is forwarded to showDialog as it stands.
        showDialog(resString(R.string.label_deletion),
                StringUtils.format(R.string.message_delete_user, user.fullName),
                "", resString(R.string.delete), resString(R.string.cancel), "",
                "", user, false)
    }

    /**
     * The action string is not checked: any callback whose tag is a DBUser deletes that user, and
     * any other tag is ignored.
     */
    override fun onDialogAction(action: String, tag: Any) {
        if (tag is DBUser) {
            viewModel.deleteUser(tag)
        }
    }

    override fun getListViewModel(): SavedUsersViewModel {
        return viewModel
    }

    /**
     * The SearchView is handed to the view model, which owns the query handling.
     */
    override fun setupSearch(searchView: SearchView) {
        viewModel.bindSearchView(searchView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
