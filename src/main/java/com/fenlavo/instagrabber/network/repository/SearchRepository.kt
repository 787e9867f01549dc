/*
 * Runs a user search through the shared service and turns a reply whose users list is null into an
 * empty list, so subscribers never get null.
 */
package com.fenlavo.instagrabber.network.repository

import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.network.InstaUser
import io.reactivex.Flowable

/**
 * The users whose username or name matches a query.
 */
class SearchRepository : NetworkRepository() {

    fun search(query: String): Flowable<List<InstaUser>> =
            service.searchUsers(ApiConfig.USERS_SEARCH, "true", query, null).map { it.users.orEmpty() }
}
