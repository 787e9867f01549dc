package com.fenlavo.instagrabber.network

import com.fenlavo.instagrabber.util.time.CookieUtils
import okhttp3.Response
import java.net.HttpCookie
import java.util.UUID

object SessionManager {

    var sessionId =  UUID.randomUUID().toString()
        private set

    var deviceId = UUID.randomUUID().toString()
        private set

    var uuid = UUID.randomUUID().toString()
        private set

    var signatureId: String = CookieUtils.instance.buildSignatureId(UUID.randomUUID().toString())
        private set

    var guid =  UUID.randomUUID().toString()
        private set

    private val pendingCookies = HashSet<String>()
    val cookies = HashMap<String, String>()

    /**
     * Map entries print as name=value, so the result is "a=1; b=2;". Trim drops only the last
     * space, and an empty map gives "".
     */
    val cookieHeader: String
        @Synchronized get() {
            val cookies = StringBuilder()
            val i = this.cookies.entries.iterator()
            while (i.hasNext()) {
                val next = i.next()
                cookies.append("$next; ")
            }
            return cookies.toString().trim()
        }

    @Synchronized
    fun storeCookies(response: Response) {
        if (response.headers("Set-Cookie").isNotEmpty()) {
            for (header in response.headers("Set-Cookie")) {
                pendingCookies.add(header.toString())
            }
            try {
                for (pendingCookie in pendingCookies) {
                    // HttpCookie.parse throws on a malformed header; the pending set is cleared all
                    // the same. A later cookie with the same name overwrites an earlier one.
                    for (cookie in HttpCookie.parse(pendingCookie)) {
                        cookies.put(cookie.name, cookie.value)
                    }
                }
            } finally {
                pendingCookies.clear()
            }
        }
    }

    /**
     * guid keeps its value across reset; the other ids are regenerated.
     */
    @Synchronized
    fun reset() {
        sessionId = UUID.randomUUID().toString()
        deviceId = UUID.randomUUID().toString()
        uuid = UUID.randomUUID().toString()
        signatureId = CookieUtils.instance.buildSignatureId(UUID.randomUUID().toString())
        pendingCookies.clear()
        cookies.clear()
    }

}
