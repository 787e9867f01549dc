/*
 * Holds a SHA-256 hex digest helper and a codec between a cookie header string and a name-to-value
 * map. The class has one shared instance, reached through its companion.
 */
package com.fenlavo.instagrabber.util.time

import java.security.MessageDigest

class CookieUtils private constructor() {

    /**
     * A signature id made from a seed: the hex SHA-256 of it.
     */
    fun buildSignatureId(seed: String): String =
            MessageDigest.getInstance("SHA-256").digest(seed.toByteArray())
                    .joinToString("") { "%02x".format(it) }

    /**
     * A cookie header ("a=1; b=2") to a map of cookies and back.
     */
    object CookieCodec {

        /**
         * Example: "a=1; b=x=y; c" gives a→1 and b→x=y. Each part is trimmed and split at its
         * first '=', and parts with no '=' or an empty name are dropped. A repeated name keeps its
         * last value, and a null header gives an empty map.
         */
        fun decode(cookie: String?): HashMap<String, String> {
            val map = HashMap<String, String>()
            cookie?.split(';')?.forEach {
                val pair = it.trim()
                val eq = pair.indexOf('=')
                if (eq > 0) {
                    map[pair.substring(0, eq)] = pair.substring(eq + 1)
                }
            }
            return map
        }

        /**
         * Entries are joined in the map's iteration order, which for a HashMap from decode need
         * not be the header's order.
         */
        fun encode(cookies: Map<String, String>): String =
                cookies.entries.joinToString("; ") { it.key + "=" + it.value }
    }

    companion object {
        val instance = CookieUtils()
    }
}
