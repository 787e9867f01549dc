// Stand-in for the maker's com.fenlavo.common.utils.Logger, which cannot be had here. It writes to
// the Android log.
package com.fenlavo.common.utils

import android.util.Log

object Logger {

    @JvmStatic
    fun logWithTag(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun errorWithTag(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun exceptionWithTag(tag: String, message: String, e: Throwable) {
        Log.e(tag, message, e)
    }
}
