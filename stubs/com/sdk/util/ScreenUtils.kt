// Stand-in for the maker's com.sdk.util.ScreenUtils, which cannot be had here. It measures the
// screen.
package com.sdk.util

import android.content.Context

object ScreenUtils {

    /** The screen's width and height in pixels. */
    @JvmStatic
    fun getScreenSize(context: Context): IntArray {
        val metrics = context.resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }
}
