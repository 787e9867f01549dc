// Stand-in for the maker's com.fenlavo.common.util.LogUtil, which cannot be had here: its switch
// does nothing (the app's logging goes through com.fenlavo.common.utils.Logger).
package com.fenlavo.common.util

object LogUtil {

    @JvmStatic
    fun setEnabled(enabled: Boolean) {}
}
