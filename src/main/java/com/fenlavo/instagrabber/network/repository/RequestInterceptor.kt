/*
 * Holds the current account in one mutable field that starts null and is read by whatever builds
 * requests.
 */
package com.fenlavo.instagrabber.network.repository

import com.fenlavo.instagrabber.model.database.DBAccount

/**
 * What the network repositories' requests need about the signed-in account: the account, whose
 * client (cookie and ids as headers) they go out through. One for the app; Repository sets it.
 */
class RequestInterceptor {

    var account: DBAccount? = null
}
