/*
 * Builds a paged list of the stored favorite users that can be narrowed by search text. Every
 * non-empty text gets its own paged query on the DAO's search, while empty text falls back to the
 * full favorites list. The resulting LiveData and a setter for the text are packed into listing,
 * which exists only after createListing has been called.
 */
package com.fenlavo.instagrabber.view.viewmodel.search

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.fenlavo.instagrabber.data.Listing
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.model.database.AccountDao
import com.fenlavo.instagrabber.model.database.FavoriteUser
import com.fenlavo.instagrabber.view.viewmodel.ViewModel

class FavoriteUserSearchViewModel : ViewModel() {

    lateinit var listing: Listing<User>

    fun createListing(favoriteUserDao: AccountDao) {
        // Placeholders are on, pages load 10 rows, and the next page is requested when 6 rows
        // remain.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(true)
            .setPageSize(10)
            .setPrefetchDistance(6)
            .build()

        // homeResult emits nothing until the listing's query lambda first sets this value.
        val sourceQuery = MutableLiveData<String>()

        val items = favoriteUserDao
            .favoriteUsers()
            .map(FavoriteUserToUserMapper)

        // Passed to Listing for both state slots; nothing here posts a value to it.
        val emptyNetworkState = MutableLiveData<Any>()

        var searchResult: LiveData<PagedList<User>>? = null
        var previousText: String? = null
        val pagedList = LivePagedListBuilder(items, config)
            .build()

        // The last search list is reused while the query text stays the same
        val homeResult = Transformations.switchMap(sourceQuery) {
            when {
                // Only null or "" counts as empty, so "  " is run as a search.
                it.isNullOrEmpty() -> {
                    previousText = it
                    return@switchMap pagedList
                }
                (previousText != null && it.contentEquals(previousText!!)) -> return@switchMap searchResult
                else -> {
                    previousText = it
                    searchResult = LivePagedListBuilder(favoriteUserDao
                        .searchFavoriteUsers(it)
                        .map(FavoriteUserItemMapper), config)
                        .build()
                    return@switchMap searchResult
                }
            }
        }

        this.listing = Listing(homeResult,
            emptyNetworkState,
            emptyNetworkState,
            ResetCallback,
            InvalidateCallback,
            RetryCallback) {
            // Each value set here goes through the switchMap above.
            sourceQuery.value = it
        }
    }

    private object FavoriteUserToUserMapper : Function<FavoriteUser, User> {
        override fun apply(source: FavoriteUser?): User = source as User
    }

    private object FavoriteUserItemMapper : Function<FavoriteUser, User> {
        override fun apply(source: FavoriteUser?): User = source as User
    }

    private object RetryCallback : () -> Unit {
        override fun invoke() {}
    }

    private object ResetCallback : () -> Unit {
        override fun invoke() {}
    }

    private object InvalidateCallback : () -> Unit {
        override fun invoke() {}
    }


}
