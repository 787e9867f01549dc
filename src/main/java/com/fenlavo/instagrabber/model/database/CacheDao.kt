/*
 * Implemented over Room by FavoriteUserDao_Impl. The two reads return paging factories rather than
 * lists, and insert and delete each act on one row.
 */
package com.fenlavo.instagrabber.model.database

import androidx.paging.DataSource

/**
 * The favourite users. searchFavoriteUsers matches the query anywhere in user_name or full_name.
 */
interface CacheDao {
    fun favoriteUsers(): DataSource.Factory<Int, FavoriteUser>

    fun searchFavoriteUsers(query: String): DataSource.Factory<Int, FavoriteUser>

    fun insert(user: FavoriteUser)

    fun delete(user: FavoriteUser)
}
