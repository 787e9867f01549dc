package com.fenlavo.instagrabber.network

import com.fenlavo.instagrabber.App
import com.sdk.util.ScreenUtils
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/**
 * используется как дефолтные заголовки для авторизации пользователей
 */
class AppHeadersInterceptor : Interceptor {

    companion object {
        /**
         * Returns an open builder so AccountHeadersInterceptor can append account headers to the
         * same base set. Values are read on every call, so a locale change shows up on the next
         * request.
         */
        fun buildHeaders(): Headers.Builder {
            val locale = Locale.getDefault().toString()

            val androidSDK = android.os.Build.VERSION.SDK_INT
            val androidRelease = android.os.Build.VERSION.RELEASE
            val androidDevice = android.os.Build.MODEL
            val androidDeviceManufacturer = android.os.Build.MANUFACTURER
            val dpi = App.instance.resources.displayMetrics.densityDpi

            val deviceInfo = ScreenUtils.getScreenSize(App.instance)

            val builder = Headers.Builder()
            // The locale is formatted by Locale.toString and sent twice, e.g. "en_US, en_US".
            builder.add("Accept-Language", "$locale, $locale")

            builder.add("X-IG-App-ID", "YOUR_IG_APP_ID")

            builder.add("X-IG-Capabilities", "3brTBw==")

            builder.add("X-IG-Connection-Type", "WIFI")

            builder.add("X-IG-Connection-Speed", "-1kbps")

            // The first two elements of getScreenSize are written as "<first>x<second>", so it
            // must return at least two.
            builder.add(
                "User-Agent",
                "Instagram 69.0.0.30.95 Android (" +
                        androidSDK + "/" + androidRelease + "; " +
                        dpi + "dpi; " +
                        deviceInfo[0] + "x" + deviceInfo[1] + "; " +
                        androidDeviceManufacturer + "; " +
                        androidDevice + "; " +
                        "klte; " +
                        "qcom; " +
                        locale + "; " +
                        "129611421 )"
            )

            return builder
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val defaultHeaders = defaultHeaders()
        // All incoming headers are replaced, and any Set-Cookie values in the response are stored
        // in SessionManager.
        val newRequest = request.newBuilder().headers(defaultHeaders).build()

        val response = chain.proceed(newRequest)
        SessionManager.storeCookies(response)
        return response
    }

    private fun defaultHeaders() = buildHeaders().build()

}
