/*
 * Gives tests their way into the API. start writes StubServer's settings file, names it in the
 * config.ApiConfig system property and reloads ApiConfig, in that order. signIn then logs in
 * through the auth client and builds a service that carries the session cookie.
 */
package com.fenlavo.instagrabber

import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.database.DBAccount
import com.fenlavo.instagrabber.network.ApiServiceFactory
import com.fenlavo.instagrabber.network.InstagramService
import com.fenlavo.instagrabber.network.SessionManager
import com.fenlavo.instagrabber.util.time.NetworkHolder
import com.google.gson.Gson
import stubserver.StubServer
import java.io.File

/**
 * Points ApiConfig at the stand-in server (started once per JVM) through its settings file.
 */
object StubApi {

    fun start(): StubServer {
        val server = StubServer.shared()
        val settings = server.writeApiSettings(File("target/stub-settings/ApiConfig.json"))
        System.setProperty("config.ApiConfig", settings.absolutePath)
        ApiConfig.load()
        return server
    }

    /** Signs the stand-in's account in through the auth client, as a login does. */
    fun signIn(factory: ApiServiceFactory = ApiServiceFactory(Gson(), NetworkHolder(Gson()))): InstagramService {
        start()
        // Clears any earlier session, so the cookie read below comes from this login.
        SessionManager.reset()
        factory.authService.postUrl(ApiConfig.ACCOUNT_LOGIN,
                mapOf("username" to "demo", "password" to "demo-pass")).blockingGet()
        // Uses account pk 1001 with the cookie header that SessionManager holds after the login.
        return factory.getService(DBAccount(1001, cookie = SessionManager.cookieHeader))
    }
}
