/*
 * Posts login forms through ApiService's auth client and turns a successful reply into a
 * DBAccount. login clears the session first, and twoFactorLogin continues the session that the
 * first step left. account reads SessionManager's cookie and ids, so it belongs right after the
 * reply, before any later reset.
 */
package com.fenlavo.instagrabber.network.repository

import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.database.DBAccount
import com.fenlavo.instagrabber.model.network.login.LoginResponse
import com.fenlavo.instagrabber.model.network.login.TwoFactorInfo
import com.fenlavo.instagrabber.network.ApiException
import com.fenlavo.instagrabber.network.ApiService
import com.fenlavo.instagrabber.network.SessionManager
import io.reactivex.Single

/**
 * Login through the auth client. A refused login (HTTP 400) comes back as the LoginResponse its
 * body holds, as the login screen reads it: a wrong password (displayMessage), the two-factor step
 * (isTwoFactorRequired, twoFactorInfo), a challenge or a checkpoint (isChallengeRequired with
 * challenge.url, isCheckpointRequired with checkpointUrl). Other failures stay errors.
 */
class LocalRepository {

    /**
     * Set by LocalRepositoryMembersInjector; login throws UninitializedPropertyAccessException
     * before that.
     */
    lateinit var apiService: ApiService

    /**
     * Starts a new session (SessionManager's cookies and ids), then logs in.
     */
    fun login(username: String, password: String): Single<LoginResponse> {
        SessionManager.reset()
        return post(ApiConfig.ACCOUNT_LOGIN, mapOf("username" to username, "password" to password))
    }

    /**
     * The second step of a login whose reply asked for a two-factor code.
     */
    fun twoFactorLogin(info: TwoFactorInfo, code: String): Single<LoginResponse> =
            post(ApiConfig.ACCOUNT_2_FACTOR, mapOf("username" to info.username.orEmpty(),
                    "verification_code" to code, "two_factor_identifier" to info.twoFactorIdentifier.orEmpty()))

    /**
     * The account a successful reply (loggedInUser set) signed in, with the session's cookie: what
     * Repository.signIn stores.
     */
    fun account(response: LoginResponse): DBAccount = response.loggedInUser!!.let {
        DBAccount(it.userId, it.fullName, it.username, it.profilePicUrl, it.profilePicUrl,
                SessionManager.cookieHeader, SessionManager.uuid, deviceId = SessionManager.deviceId)
    }

    private fun post(url: String, fields: Map<String, String>): Single<LoginResponse> =
            apiService.authService.postUrl(url, fields).onErrorResumeNext { e: Throwable ->
                (e as? ApiException)?.getErrorBody(LoginResponse::class.java)?.let { Single.just(it) } ?: Single.error(e)
            }
}
