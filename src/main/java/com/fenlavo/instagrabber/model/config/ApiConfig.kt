/*
 * Holds a base URL and named request paths as a process-wide singleton, filled from JSON decrypted
 * out of text built into the object with the key from NDK. readJson ignores its argument and
 * returns the decrypted encryptedPayload. parse copies seventeen strings from a JSONObject into
 * lateinit properties by fixed keys. tvGuidePath, channelPath and searchPath are fixed in code and
 * never pass through parse.
 */
package com.fenlavo.instagrabber.model.config

import com.ndk.NDK
import com.fenlavo.base.config.EncryptedConfig
import com.fenlavo.base.util.DataUtil
import org.json.JSONObject

object ApiConfig: EncryptedConfig() {

    /**
     * Key names looked up in the decrypted JSON; each must equal a name there for parse to fill
     * the matching property.
     */
    private const val BASE_URL_KEY      = "BASE_URL_KEY"
    private const val CURRENT_USER_KEY  = "CURRENT_USER_KEY"
    private const val ACCOUNT_LOGIN_KEY = "ACCOUNT_LOGIN_KEY"
    private const val FB_LOGIN_KEY      = "FB_LOGIN_KEY"
    private const val ACCOUNT_2_FACTOR_KEY = "ACCOUNT_2_FACTOR_KEY"
    private const val BROADCAST_LIVE_KEY  = "BROADCAST_LIVE_KEY"
    private const val REELS_TRAY_KEY    = "REELS_TRAY_KEY"
    private const val USER_INFO_KEY     = "USER_INFO_KEY"
    private const val USER_NAME_INFO_KEY = "USER_NAME_INFO_KEY"
    private const val USERS_SEARCH_KEY  = "USERS_SEARCH_KEY"
    private const val EXPLORE_KEY       = "EXPLORE_KEY"
    private const val REEL_MEDIA_KEY    = "REEL_MEDIA_KEY"
    private const val FEED_TIMELINE_KEY = "FEED_TIMELINE_KEY"
    private const val FEED_USER_KEY     = "FEED_USER_KEY"
    private const val STORY_USER_KEY    = "STORY_USER_KEY"
    private const val HIGHLIGHTS_USER_KEY  = "HIGHLIGHTS_USER_KEY"
    private const val HIGHLIGHTS_MEDIA_KEY = "HIGHLIGHTS_MEDIA_KEY"
    /**
     * These are plain public vals set when the object is created, not const. Unlike the lateinit
     * properties, they can be read before parse runs.
     */
    val tvGuidePath                   = "igtv/tv_guide/"
    val channelPath                   = "igtv/channel/"
    private const val searchPath      = "igtv/search/"

    /**
     * Each of these has a private setter, so parse is the only code that assigns it, and reading
     * one before then throws UninitializedPropertyAccessException.
     */
    lateinit var BASE_URL: String
        private set

    lateinit var CURRENT_USER: String
        private set

    lateinit var ACCOUNT_LOGIN: String
        private set

    lateinit var ACCOUNT_2_FACTOR: String
        private set

    lateinit var FB_LOGIN: String
        private set

    lateinit var BROADCAST_LIVE: String
        private set

    lateinit var REELS_TRAY: String
        private set

    lateinit var USER_INFO: String
        private set

    lateinit var USER_NAME_INFO: String
        private set

    lateinit var USERS_SEARCH: String
        private set

    /**
     * EXPLORE is private, so only code inside this object can read it.
     */
    private lateinit var EXPLORE: String

    lateinit var REEL_MEDIA: String
        private set

    lateinit var FEED_TIMELINE: String
        private set

    lateinit var FEED_USER: String
        private set

    lateinit var STORY_USER: String
        private set

    lateinit var HIGHLIGHTS_USER: String
        private set

    lateinit var HIGHLIGHTS_MEDIA: String
        private set

    /**
     * Fills every lateinit property in the listed order through the base class getString. If one
     * lookup throws, the properties after it stay unset while the earlier ones keep their new
     * values. Because ApiConfig is an object, a second parse replaces the values for every caller.
     */
    override fun parse(json: JSONObject) {
        BASE_URL = getString(json, BASE_URL_KEY)
        CURRENT_USER = getString(json, CURRENT_USER_KEY)
        ACCOUNT_LOGIN = getString(json, ACCOUNT_LOGIN_KEY)
        ACCOUNT_2_FACTOR = getString(json, ACCOUNT_2_FACTOR_KEY)
        FB_LOGIN = getString(json, FB_LOGIN_KEY)
        BROADCAST_LIVE = getString(json, BROADCAST_LIVE_KEY)
        REELS_TRAY = getString(json, REELS_TRAY_KEY)
        USER_INFO = getString(json, USER_INFO_KEY)
        USER_NAME_INFO = getString(json, USER_NAME_INFO_KEY)
        USERS_SEARCH = getString(json, USERS_SEARCH_KEY)
        EXPLORE = getString(json, EXPLORE_KEY)
        REEL_MEDIA = getString(json, REEL_MEDIA_KEY)
        FEED_TIMELINE = getString(json, FEED_TIMELINE_KEY)
        FEED_USER = getString(json, FEED_USER_KEY)
        STORY_USER = getString(json, STORY_USER_KEY)
        HIGHLIGHTS_USER = getString(json, HIGHLIGHTS_USER_KEY)
        HIGHLIGHTS_MEDIA = getString(json, HIGHLIGHTS_MEDIA_KEY)
    }

    // The endpoints are decrypted from the embedded payload with the native key.
    override fun readJson(payload: String): String {
        // The payload argument is unused, so any text passed in yields the same decrypted result.
        return DataUtil.getInstance()
                .cryptoUtil
                .decrypt(NDK.getInstance().key, encryptedPayload)
    }

    /**
     * Has no backing field, so every read runs the getter and returns the same literal. The
     * embedded line breaks are part of the text handed to decrypt.
     */
    private val encryptedPayload: String
        get() = "9z1qr81icHFEYDLvWV8FIjQ7iRLN5nfn1FRTKTfuZZfqtfwrFwBRZwNHi8WOoYkXLXmCsN4n2wbl\nXexrdCeSl/j+RqZb8IWZkBNIfhnlBI6hb5C/ilKeT8KLu7nutjg0TV+nY8DIBiFNny4GNnokAe5/\nyVwx8w7usnzexVjiNOFkNR8yYp3WZBzAaX6wneeNvzHt3NAdQPPqE0oCN920ok7Kk7/bPLgOKUPi\ngL0QYX2Kext3P6rEuSit8Doij+VN482Fm57OMwNbLMuYKCZmzKwQG63e5EFMfSP5rn15fJ5blhph\n48J9FyVRkM1PwFuvck4OBy3JDc/dWP4MWU/5AeWHcIo4J5FbcuJYIbl5PMq8nZKv6vS1U4kfW1iM\ngN28opB9snlC2ahuIPGCrralaG2PIk8RBHTVewQN0N2vHtBfjpFiv2lxNyPXxik6vkTVpWoCyB2L\nuwUrNcJbfj43zVaRhbrbTVHTCJT5v55ETTnrkCqUloem9mbmHPPidvq5Se+OYwAGd6MH1jGPorCT\nozMqLH0+nAS2y5pxWlC8Jgcj18YpOr5E1VYmBV50elRD370eJGNOJYuWcj7G+xFbFVHYY20sOG47\n23zZkFcr1lCNwg8pqdO1hHf/xTH7eouDeuUJLtnOzY7pga2MeaG2jQJN8xTlJUxJwD/+qfK2DnAG\nnXebGCGn2FEEUCtjwrvVLkKicNIV+6kDLlAVLfb6tXAOGuA+0JmUD0/zjAlPTz0vlfWgcujuaBgs\n/ma1G+VUe6I4I/gdL1nCdSs+lGCpmcMAxEeDlqJJtVY/3ae8EBZn8HI54dlmUsjdNpGeZ57VxTzW\nDqvd20L2EpsrlCj97Lg2qCv28ilTtVY/3ae8EBaZwuOEakwOgVK2eqOOV2psRfs+AmOTzvTyvdyG\nGuR67pJ7QED3ihOK/1tc9gPYrPV0BNjmNmZo4nhaL5PnPAA/N4XXqifwBIYLuKGoctcKAcRg6sch\nk0LM\n"

}
