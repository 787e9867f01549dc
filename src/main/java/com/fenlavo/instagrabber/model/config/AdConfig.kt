/*
 * Holds ad and link settings taken from JSON that is produced by decrypting text built into the
 * class, using the key from NDK. readJson ignores its payload argument and always decrypts
 * encryptedPayload() through DataUtil's cryptoUtil. parse copies seven strings out of a JSONObject
 * by fixed keys. Six of the values live on each instance. feedBannerKey sits in the companion
 * object and is shared by every AdConfig.
 */
package com.fenlavo.instagrabber.model.config

import com.ndk.NDK
import com.fenlavo.base.config.EncryptedConfig
import com.fenlavo.base.util.DataUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * Every property is lateinit with a private setter, so only code in this class can assign it.
 * Reading one before parse has set it throws UninitializedPropertyAccessException.
 */
class AdConfig : EncryptedConfig() {

    /**
     * These are the key names parse looks up, and each must equal a name in the decrypted JSON for
     * its property to be filled.
     */
    companion object {
        private const val FIREBASE_PREF_LINK = "FIREBASE_PREF_LINK"
        private const val BACKENDLESS_PREF_LINK = "BACKENDLESS_PREF_LINK"
        private const val BANNER_KEY = "BANNER_KEY"
        private const val FEED_BANNER_KEY = "FEED_BANNER_KEY"
        private const val INTERSTITIAL_KEY = "INTERSTITIAL_KEY"
        private const val ADMOB_APP_ID_KEY = "ADMOB_APP_ID_KEY"
        private const val BASE_64_KEY = "BASE_64_KEY"

        /**
         * It lives on the companion, so there is one value for the whole process rather than one
         * per instance, and any later parse on any AdConfig overwrites it.
         */
        lateinit var feedBannerKey: String
            private set

        // Encrypted ad configuration, decrypted with the native key.
        private fun encryptedPayload() : String {
            // The pieces end in line breaks and must stay in this
            // order for decryption to succeed.
            return  "laLe7uFfTy0bQAs2of/HohlfFe8nGDR7dnX9ALBW1cXBVBKg+fHGAjqlQgfKA7NGdjePKioDDBRs\n" +
                    "S5eAm0fIBpL+jx7K+KVrlptHuXEKxtdHUc7S5LawD88NnxrX+GCAbvr2G9oMTs8pMf8QL/zJCD3r\n" +
                    "OkHBgiGmlEAIsO2IkEsNzj6C9FDHHGgmadmwyIIfokKtZd5HcE8bWeztaG7zkdrfhQAt/9PpuU5V\n" +
                    "Wrz+svVTgYoy6tN6DHzOT03WWcmcDMVDH0wH7+lrYhhPd38F95hdrNtxd6V31lLvag8MaCZaL+/u\n" +
                    "6Gqm+qFj/UUcfoznLNMAqKn+qUz5OMxogRZU6wmfy/1X5Yre5nYo4+QTrq/1h39D5RszGrjujCYj\n" +
                    "fbJv7AZsJ1z2h+IVqKtTFc+E90xcyKcnD/ooxckMfrwLQ03dkLkLT+dqG/gDzHsEx0/6HwBJaQob\n" +
                    "jZdFdmD3NJ/NDDelzMNz0d01pXvXHJUUz9cdJlOfwL8WK08mrZNXWvMO8EvMJBieW+UXWn3BaZaf\n" +
                    "yp9Rtz8fclSnCOo48CgaoIYXzXpZoZz9hoglZP2fnS0l211E8L4KMSBJ/ScSLzz1NPHTQYgj6qgf\n" +
                    "bsVAmE3krQuYQnurpR3zpz5BeLk/Hosp9OYpe18Bfw7erx2/UzvyccAFscjVllznjY/H8fyDjmWm\n" +
                    "12C/odGTMXKenfEPWtnw/bVZAPZL+tx7r2OZrjujBPIGUzXeDOsqnagZh35UPzgbYQvwn/SWVa03\n" +
                    "mF8wWWS8uXufgHEOERy83gaAeXdlpacS2JPQoOiir3q7slP/fnF4UjrGHqxxuNNkV+TKrPY3KlBB\n" +
                    "+29f8hZwKDqjPOaRHeXCRZ5vEi+fkd81+/QChtLdxzg5hOvMjiSLd/pTEI79xADERj+3m0ufwEDc\n" +
                    "TFJ4RXBsiqG/0EQZRQUeKN/ll1EC4S5DloMWyZaxkisOZfZNrLY2YsLb1nVBCWQIlmHvyQ4MKM/l\n" +
                    "uPhCDc0dNm8DE2BEssVOzLp2SikVpFPSRxKIrR4ye4CiqPmC6gW0/LjWFBjlJX9oDaeCehCfpiaL\n" +
                    "LYjY3gjf3bDpGbH00sx6N9Ug0QX4H77EenKV57QgKsxesGOLlcfIaNq+4W9y/ZcvztI4O6OXBzg1\n" +
                    "z0cvPawSfQz2EWN2r03h9oVbJLMMDXW5CPhtJ2sTcijEXaHjjjH3MJQ8w5E1xkSKw3yoh4RjITGN\n" +
                    "nQOGM/T4h35sX1F5zbCeEJER3211a6yCmkZMCBtleU4=\n"
        }
    }

    lateinit var backendlessPrefLink: String
        private set

    lateinit var firebasePrefLink: String
        private set

    lateinit var base64Key: String
        private set

    lateinit var adMobAppId: String
        private set

    lateinit var bannerKey: String
        private set

    lateinit var interstitialKey: String
        private set

    /**
     * Assigns in the listed order through the base class getString. If a lookup throws, properties
     * set before it keep their new values and the later ones stay uninitialized.
     */
    @Throws(JSONException::class)
    override fun parse(json: JSONObject) {
        firebasePrefLink = getString(json, FIREBASE_PREF_LINK)
        backendlessPrefLink = getString(json, BACKENDLESS_PREF_LINK)
        base64Key = getString(json, BASE_64_KEY)
        adMobAppId = getString(json, ADMOB_APP_ID_KEY)
        bannerKey = getString(json, BANNER_KEY)
        feedBannerKey = getString(json, FEED_BANNER_KEY)
        interstitialKey = getString(json, INTERSTITIAL_KEY)
    }

    /**
     * The payload parameter plays no part: the result is always the decryption of
     * encryptedPayload() with NDK's key, whatever text is passed in.
     */
    override fun readJson(payload: String): String {
        return DataUtil.getInstance()
                .cryptoUtil
                .decrypt(NDK.getInstance().key, encryptedPayload())
    }

}
