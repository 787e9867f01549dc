/*
 * A null-safe read of any bundle value by key, callable from Java as a static method.
 */
package com.fenlavo.instagrabber.utils.bundle

import android.os.Bundle

object BundleUtils {

    /**
     * The value under key, or null when there is no bundle or no such key.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun get(bundle: Bundle?, key: String): Any? = bundle?.get(key)
}
