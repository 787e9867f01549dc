/*
 * Looks a user up through the shared service's fetchMediaInfo with one of two URL templates,
 * filled with the pk or the username, and unwraps the reply's user.
 */
package com.fenlavo.instagrabber.network.repository

import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.network.InstaUser
import io.reactivex.Flowable

/**
 * A user's info, by pk or by username. UserRepository is the name the DI builds it by, and
 * RemoteRepository the one ExpandableTextView gets (the user of a tapped @name).
 */
open class User : NetworkRepository() {

    /**
     * A reply without a user fails the stream with a NullPointerException from the !! and does not
     * emit null.
     */
    fun info(id: Long): Flowable<InstaUser> =
            service.fetchMediaInfo(String.format(ApiConfig.USER_INFO, id)).map { it.user!! }

    fun info(name: String): Flowable<InstaUser> =
            service.fetchMediaInfo(String.format(ApiConfig.USER_NAME_INFO, name)).map { it.user!! }
}

/**
 * The subclasses add nothing; they give the same lookup distinct types.
 */
class UserRepository : User()

class RemoteRepository : User()
