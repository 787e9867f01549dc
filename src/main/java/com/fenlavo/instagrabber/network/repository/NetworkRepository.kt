/*
 * Base class whose service getter picks the signed-in account's client.
 */
package com.fenlavo.instagrabber.network.repository

import com.fenlavo.instagrabber.network.ApiService
import com.fenlavo.instagrabber.network.InstagramService

/**
 * Base of the network repositories. The DI sets both fields (NetworkMembersInjector).
 */
open class NetworkRepository {

    /**
     * Holds the signed-in account and is read on every service access, so after a sign-in, later
     * calls go out as the new account.
     */
    lateinit var interceptor: RequestInterceptor

    lateinit var apiService: ApiService

    /**
     * The signed-in account's client; throws IllegalStateException while no account is signed in.
     */
    protected val service: InstagramService
        get() = apiService.getService(checkNotNull(interceptor.account) { "No signed-in account" })
}
