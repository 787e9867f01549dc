/*
 * Every paired property defaults to its partner, so an implementer must override at least one of
 * each pair, or reading it recurses until StackOverflowError. The follower count defaults to 0 and
 * the list type to 1.
 */
package com.fenlavo.instagrabber.model

/**
 * A user. Network users fill userId, username and profilePicUrl; stored rows fill pk, userName and
 * profilePicture: each name reads the other.
 */
interface User : MediaCard {

    val pk: Long
        get() = userId

    override val userId: Long
        get() = pk

    val userName: String?
        get() = username

    override val username: String?
        get() = userName

    val profilePicture: String?
        get() = profilePicUrl

    override val profilePicUrl: String?
        get() = profilePicture

    override fun getFollowerCount(): Int = 0

    fun getListType(): Int = 1
}
