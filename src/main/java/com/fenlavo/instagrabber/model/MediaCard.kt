/*
 * A read-only view of an owner. User implements it and derives each property from its own paired
 * names.
 */
package com.fenlavo.instagrabber.model

/**
 * Who a card of media belongs to: a user, or another owner of a tray (Owner).
 */
interface MediaCard {

    val userId: Long

    val username: String?

    val fullName: String?

    val profilePicUrl: String?

    fun getFollowerCount(): Int
}
