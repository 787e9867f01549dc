package com.fenlavo.instagrabber.network

import com.google.gson.Gson
import com.fenlavo.instagrabber.model.config.ApiConfig
import com.fenlavo.instagrabber.model.database.DBAccount
import com.fenlavo.instagrabber.network.download.DownloadInterceptor
import com.fenlavo.instagrabber.network.download.DownloadListener
import com.fenlavo.instagrabber.network.download.DownloadService
import com.fenlavo.instagrabber.util.time.NetworkHolder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.HashMap
import java.util.concurrent.TimeUnit

open class ApiServiceFactory(
    private val mGson: Gson,
    private val mNetworkHolder: NetworkHolder
) {

    /**
     * Keyed by DBAccount's equals and hashCode. A cached service keeps the headers of the account
     * it was built with, and nothing here evicts entries.
     */
    private val serviceCache = HashMap<DBAccount, InstagramService>()

    /**
     * Synchronized so concurrent callers for one account share a single instance instead of each
     * building a client.
     */
    @Synchronized
    fun getService(account: DBAccount): InstagramService {
        var service = serviceCache[account]
        if (service == null) {
            service = createService(account)
            serviceCache.put(account, service)
        }
        return service
    }

    /**
     * Logging is off for both API clients; this getter is the single place to raise it.
     */
    private val logLevel: HttpLoggingInterceptor.Level
        get() = HttpLoggingInterceptor.Level.NONE

    private fun createService(account: DBAccount): InstagramService {
        val gsonFactory = GsonConverterFactory.create(mGson)
        // Retrofit tries converter factories in the order they were added and uses the first that
        // accepts a type. Gson accepts every type, so any converter added after it never runs.
        // Likewise, the error-handling call adapter is tried before RxJava2.
        return Retrofit.Builder()
            .baseUrl(ApiConfig.BASE_URL)

            /**
             * При добавлении конвертеров в клиент, они должны идти в конвертере перед GsonConverterFactory, иначе получим ошибку при конвертации Response<T>
             */
            .addConverterFactory(BodyConverters.PrebuiltBodyConverterFactory())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(gsonFactory)
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(createClient(account))
            .build()
            .create(InstagramService::class.java)
    }

    private fun createClient(account: DBAccount): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = logLevel

        val builder = OkHttpClient.Builder()
        // API calls fail after 20 s without a connection or one minute without data.
        builder.connectTimeout(20, TimeUnit.SECONDS)
        builder.readTimeout(1, TimeUnit.MINUTES)
        builder.writeTimeout(10, TimeUnit.SECONDS)

        /**
         * добавляем логгирование
         */
        builder.addInterceptor(logging)

        /**
         * добавляем авторизационные заголовки
         */
        builder.addInterceptor(AccountHeadersInterceptor(account))

        return builder.build()
    }

    /**
     * Returned unbuilt so callers can add more before building. The listener may be null. Its read
     * timeout is five minutes, versus one minute for API calls.
     */
    fun downloadClientBuilder(listener: DownloadListener?): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(20, TimeUnit.SECONDS)
        builder.readTimeout(5, TimeUnit.MINUTES)
        builder.writeTimeout(10, TimeUnit.SECONDS)
        builder.addInterceptor(DownloadInterceptor(listener))
        return builder
    }

    /**
     * Every call builds a new Retrofit and client; nothing is cached.
     */
    fun createDownloadService(listener: DownloadListener?): DownloadService {
        val gsonFactory = GsonConverterFactory.create(mGson)
        return Retrofit.Builder()
            .baseUrl(ApiConfig.BASE_URL)
            .addConverterFactory(BodyConverters.PrebuiltBodyConverterFactory())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(gsonFactory)
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(downloadClientBuilder(listener).build())
            .build()
            .create(DownloadService::class.java)
    }


    /**
     * Each read builds a new AuthService and OkHttpClient, so keep the result rather than reading
     * the property repeatedly.
     */
    val authService: AuthService
        get() = createAuthService()

    fun createAuthService(): AuthService {
        val gsonFactory = GsonConverterFactory.create(mGson)
        return Retrofit.Builder()
            .baseUrl(ApiConfig.BASE_URL)

            /**
             * при добавлении конвертеров в клиент, они должны идти в конвертере перед GsonConverterFactory, иначе получим ошибку при конвертации Response<T>
             */
            .addConverterFactory(BodyConverters.PrebuiltBodyConverterFactory())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(gsonFactory)
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(createAuthClient())
            .build()
            .create(AuthService::class.java)
    }

    /**
     * Sends only app-wide headers, with no account cookie. Its interceptor writes response cookies
     * into SessionManager; account clients do not.
     */
    private fun createAuthClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = logLevel

        val builder = OkHttpClient.Builder()
        builder.connectTimeout(20, TimeUnit.SECONDS)
        builder.readTimeout(1, TimeUnit.MINUTES)
        builder.writeTimeout(10, TimeUnit.SECONDS)

        /**
         * добавляем логгирование
         */
        builder.addInterceptor(logging)

        /**
         * добавляем авторизационные заголовки
         */
        builder.addInterceptor(AppHeadersInterceptor())

        return builder.build()
    }

}
