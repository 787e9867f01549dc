// Stand-in for the maker's com.sdk.util.StringUtils, which cannot be had here. It reads the
// application's resources.
package com.sdk.util

import android.content.Context

object StringUtils {

    @JvmStatic
    fun getString(id: Int): String = application().getString(id)

    /** The string resource formatted with args. */
    @JvmStatic
    fun format(id: Int, vararg args: Any?): String = application().getString(id, *args)

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** "chrono_following" reads "Chrono following"; null or empty gives null. */
    @JvmStatic
    fun toDisplayText(text: String?): CharSequence? {
        if (text.isNullOrEmpty()) return null
        return text.replace('_', ' ').replaceFirstChar { it.uppercase() }
    }

    internal fun application(): Context = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null) as Context
}
