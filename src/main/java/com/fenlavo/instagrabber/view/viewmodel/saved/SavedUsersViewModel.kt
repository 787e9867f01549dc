/*
 * Keeps a list of stored users in step with the search text. subscribe starts the debounced
 * SearchViewHelper stream, each query lands in onQueryChanged, and load reads users from UserDao,
 * pairs each with its MediaDao count and hands the result to the private adapter. deleteUser and
 * onRefresh both end in load. Every stream goes into one CompositeDisposable that unsubscribe
 * clears, and attachView must run before a long press can reach the delete dialog.
 */
package com.fenlavo.instagrabber.view.viewmodel.saved

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.databinding.ItemBinding
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.model.database.DBUser
import com.fenlavo.instagrabber.model.database.MediaDao
import com.fenlavo.instagrabber.model.database.UserDao
import com.fenlavo.instagrabber.model.database.UserWithMediasCount
import com.fenlavo.instagrabber.utils.common.RxUtils
import com.fenlavo.instagrabber.view.ErrorReporter
import com.fenlavo.instagrabber.view.activity.InjectingActivity
import com.fenlavo.instagrabber.view.adapter.ItemAdapter
import com.fenlavo.instagrabber.view.saved.SavedFragment
import com.fenlavo.instagrabber.view.viewmodel.ViewModel
import com.fenlavo.instagrabber.view.widget.SearchViewHelper
import com.sdk.util.StringUtils
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

/**
 * The users whose media is saved, each with its saved count, those whose name or user name holds
 * the search text. A tap opens the user's saved media; a long press asks the view to confirm a
 * delete. The DI sets both DAOs (SavedUsersViewModelMembersInjector).
 */
class SavedUsersViewModel : ViewModel(), SearchViewHelper.SearchQueryListener {

    lateinit var userDao: UserDao

    lateinit var mediaDao: MediaDao

    private val searchHelper = SearchViewHelper()

    private val subscriptions = CompositeDisposable()

    /**
     * Null until attachView is called; while it is null, a long press is consumed but shows
     * nothing.
     */
    private var view: SavedUsersView? = null

    /**
     * Held trimmed, so an empty string means no filter and load uses getAll.
     */
    private var query = ""

    private val adapter = UsersAdapter()

    fun attachView(view: SavedUsersView) {
        this.view = view
    }

    override fun setup(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    fun bindSearchView(searchView: SearchView) = searchHelper.bind(searchView)

    /**
     * Loads the users and follows the search text, until unsubscribe.
     */
    fun subscribe() {
        // SearchViewHelper.subscribe keeps any earlier subscription running, so without this a
        // second subscribe would call onQueryChanged twice for each query.
        unsubscribe()
        searchHelper.subscribe(this)
        load()
    }

    fun unsubscribe() {
        searchHelper.dispose()
        // clear, not dispose, keeps the container usable, so later loads can still be added to it.
        subscriptions.clear()
    }

    override fun onRefresh() = load()

    override fun onQueryChanged(query: String) {
        // Spaces alone trim to an empty query, which brings back the full list.
        this.query = query.trim()
        load()
    }

    /**
     * Deletes the user's saved files and media rows, then the user, and shows the list again.
     */
    fun deleteUser(user: DBUser) {
        // If any step throws, the rest is skipped, load is not called and ErrorReporter gets the
        // error.
        subscriptions.add(RxUtils.applySchedulers(Completable.fromAction {
            // Each media's files are removed one row at a time, because a cascade from the user
            // row could drop the media rows but could not call deleteFiles.
            mediaDao.getByUserPk(user.pk).forEach {
                it.deleteFiles()
                mediaDao.delete(it)
            }
            userDao.delete(user)
        }.toSingleDefault(Unit)).subscribe({ load() }, ErrorReporter::report))
    }

    private fun load() {
        // searchByName matches a substring and ignores case, as the database test shows: "LONG"
        // finds a full name ending in "Long".
        val users = if (query.isEmpty()) userDao.getAll() else userDao.searchByName(query)
        // One countByUserPk query runs per user on every emission, so ten users cost ten count
        // queries.
        subscriptions.add(RxUtils.applySchedulers(users.map { list -> list.map { UserWithMediasCount(it, mediaDao.countByUserPk(it.pk)) } })
                .subscribe({ adapter.items = it }, ErrorReporter::report))
    }

    private inner class UsersAdapter : RecyclerView.Adapter<ItemAdapter.ItemHolder>() {

        var items: List<UserWithMediasCount> = emptyList()
            set(value) {
                field = value
                // The whole list rebinds on every load, even when only one count changed.
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ItemAdapter.ItemHolder(ItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ItemAdapter.ItemHolder, position: Int) {
            val item = items[position]
            val user = item.getUser() as DBUser
            holder.binding.user = user
            // Applies the data binding now; if it ran later, the pending binding could overwrite
            // the fullName text written on the next line.
            holder.binding.executePendingBindings()
            holder.binding.fullName.text = StringUtils.format(R.string.saved_user, user.fullName.orEmpty(), item.mediasCountOrZero)
            // The tapped item travels under Item.KEY, and StoriesViewModel.show reads it back for
            // the saved media screen.
            holder.itemView.setOnClickListener { (it.context as InjectingActivity).show(SavedFragment.newInstance(Bundle().apply { putParcelable(Item.KEY, item) })) }
            holder.itemView.setOnLongClickListener {
                view?.showDeleteDialog(user)
                // Returning true consumes the press, so no click follows it.
                true
            }
        }
    }
}
