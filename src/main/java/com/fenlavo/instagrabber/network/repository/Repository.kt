/*
 * Keeps the signed-in account across three stores: the account rows in AccountDao, its pk in
 * SharedPreferences, and the live RequestInterceptor. account restores the interceptor from the
 * first two on subscribe, and signIn writes all three.
 */
package com.fenlavo.instagrabber.network.repository

import android.content.SharedPreferences
import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.database.AccountDao
import com.fenlavo.instagrabber.model.database.DBAccount
import com.fenlavo.instagrabber.model.network.media.MediaDetails
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The stored accounts and the signed-in one, which it hands to the RequestInterceptor: every
 * network repository's requests go out with that account's session.
 */
class Repository : NetworkRepository() {

    lateinit var accountDao: AccountDao

    /**
     * Keeps the signed-in account's pk.
     */
    lateinit var preferences: SharedPreferences

    fun accounts(): Single<List<DBAccount>> = accountDao.getAll()

    /**
     * The signed-in account: the one signed in last, else the first stored; empty when no account
     * is stored.
     */
    fun account(): Maybe<DBAccount> = accounts().flatMapMaybe { all ->
        val account = all.firstOrNull { it.pk == preferences.getLong(SIGNED_IN, 0) } ?: all.firstOrNull()
        // The interceptor is set only when an account is found; an empty table leaves it as it
        // was.
        account?.let { interceptor.account = it; Maybe.just(it) } ?: Maybe.empty()
    }

    /**
     * Stores the account (a login's, see LocalRepository.account) and makes it the signed-in one.
     */
    fun signIn(account: DBAccount): Completable = Completable.fromAction {
        accountDao.insert(account)
        // apply writes the pk in the background; the row is inserted first, so an insert failure
        // changes nothing else.
        preferences.edit().putLong(SIGNED_IN, account.pk).apply()
        interceptor.account = account
    }

    /**
     * The post a link's path (p/<code>/) points at, through the signed-in account.
     */
    fun mediaDetails(path: String): Flowable<MediaDetails> = service.fetchMediaDetails(ApiConfig.BASE_URL + path)

    private companion object {
        const val SIGNED_IN = "signed_in_pk"
    }
}
