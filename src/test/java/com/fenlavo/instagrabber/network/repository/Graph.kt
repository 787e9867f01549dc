/*
 * Builds the repositories with the generated factories and members injectors. All of them share
 * one ApiService, one RequestInterceptor and one in-memory AppDatabase, so state written by one is
 * visible to the others. That state includes the signed-in account and the saved rows. Each
 * accessor makes a new instance on every call, but every instance points at these same fields.
 */
package com.fenlavo.instagrabber.network.repository

import androidx.room.Room
import com.fenlavo.instagrabber.StubApi
import com.fenlavo.instagrabber.model.database.AppDatabase
import com.fenlavo.instagrabber.network.ApiService
import com.fenlavo.instagrabber.util.time.NetworkHolder
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import javax.inject.Provider

/** The repositories built as the DI builds them, against the stand-in server. */
class Graph {
    val app = RuntimeEnvironment.getApplication()
    /**
     * StubApi.start runs first and its result is discarded; the ApiService is built only after it.
     */
    val api = StubApi.start().let { ApiService(Gson(), NetworkHolder(Gson())) }
    val interceptor = RequestInterceptor()
    /**
     * allowMainThreadQueries lets tests call DAOs and blocking reads from the test thread.
     */
    val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()

    fun local(): LocalRepository = LocalRepositoryFactory.newInstance().also { LocalRepositoryMembersInjector.setApiService(it, api) }

    /**
     * Each Provider returns the existing field, so the factory always gets the same interceptor,
     * api and DAO.
     */
    fun repository(): Repository = RepositoryFactory.create(Provider { interceptor }, Provider { api }, Provider { db.accountDao },
            RepositoryModule_ProvideHelperFactory.create(Provider { interceptor }, Provider { api }, Provider { app }), Provider { app }).get()

    fun interactor(): DownloadRefreshable = InteractorFactory.create(Provider { interceptor }, Provider { api }, Provider { app },
            Provider { db.userDao }, Provider { db.mediaDao }).get()

    /**
     * Takes an instance from a factory's newInstance, sets its interceptor and service, and
     * returns it with its own type.
     */
    fun <T : NetworkRepository> network(repository: T): T = repository.also {
        NetworkMembersInjector.setInterceptor(it, interceptor)
        NetworkMembersInjector.setApiService(it, api)
    }

    /** Signs demo in as the login screen does. */
    fun signIn(): Graph = apply {
        // Login, then account, then signIn, the same steps AccountRepositoryTest checks.
        val local = local()
        repository().signIn(local.account(local.login("demo", "demo-pass").blockingGet())).blockingAwait()
    }
}
