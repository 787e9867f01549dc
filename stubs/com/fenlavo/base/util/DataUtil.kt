// Stand-in for the maker's com.fenlavo.base.util.DataUtil, which cannot be had here. Its ciphers
// have no key (see com.ndk.NDK), so they refuse to encrypt or decrypt.
package com.fenlavo.base.util

import com.fenlavo.core.data.ApiClient

class DataUtil private constructor() {

    class Cipher {
        fun encrypt(key: String, value: String?): String? = throw IllegalStateException("no key")

        fun decrypt(key: String, value: String?): String = throw IllegalStateException("no key")
    }

    val cryptoUtil = Cipher()

    val apiClient = ApiClient()

    fun cipher(): Cipher = cryptoUtil

    companion object {
        private val INSTANCE = DataUtil()

        @JvmStatic
        fun getInstance(): DataUtil = INSTANCE
    }
}
