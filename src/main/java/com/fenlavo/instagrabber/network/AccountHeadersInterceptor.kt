package com.fenlavo.instagrabber.network

import com.fenlavo.instagrabber.model.database.DBAccount
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Добавляет к запросам заголовки сессии аккаунта
 */
class AccountHeadersInterceptor(private val account: DBAccount) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headers = buildHeaders(account)
        // headers() replaces every header already on the request, so headers declared on a service
        // method are dropped and only the built set is sent.
        return chain.proceed(request.newBuilder().headers(headers).build())
    }

    private fun buildHeaders(account: DBAccount): Headers {
        val builder = AppHeadersInterceptor.buildHeaders()

        // A null account field leaves its header out entirely rather than sending it empty.
        account.cookie?.let {
            builder.add("Cookie", it)
        }

        account.adid?.let {
            builder.add("X-Google-AD-ID", it)
        }

        account.deviceId?.let {
            builder.add("X-DEVICE-ID", it)
        }

        /**
         * 0 означает, что юзер разрешает отображае рекламы
         */
        builder.add("X-Ads-Opt-Out", "0")

        builder.add("X-IG-INSTALLED-APPS", "eyIxIjowLCIyIjowfQ==")

        return builder.build()
    }

}
