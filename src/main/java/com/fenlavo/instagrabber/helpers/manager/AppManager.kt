/*
 * Validates post and profile links and exposes the current session key, read from SessionManager
 * on each access.
 */
package com.fenlavo.instagrabber.helpers.manager

import com.fenlavo.instagrabber.network.SessionManager

object AppManager {

    /**
     * A post link (/p/, /reel/ or /tv/ and a code) or a profile link (/ and a user name), over http
     * or https, with an optional query.
     */
    private val linkPattern = Regex("https?://[^/\\s]+/((p|reel|tv)/[\\w-]+|[\\w.]+)/?(\\?\\S*)?")

    /**
     * The current session's key.
     */
    val sessionKey: String
        get() = SessionManager.sessionId

    /**
     * Trims the input first, then requires the whole string to match. A link without the http or
     * https scheme fails, and null returns false.
     */
    @JvmStatic
    fun isValidUrl(link: String?): Boolean = link != null && linkPattern.matches(link.trim())
}
