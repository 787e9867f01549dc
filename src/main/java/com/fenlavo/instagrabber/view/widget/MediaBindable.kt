/*
 * Contract for views that show one Media at a list index, plus a screen width that is read once
 * from the app context on first use and then reused.
 */
package com.fenlavo.instagrabber.view.widget

import com.fenlavo.instagrabber.App
import com.fenlavo.instagrabber.model.Media
import com.sdk.util.ScreenUtils

interface MediaBindable {
    fun bindMedia(media: Media, index: Int)
    fun clearMedia()

    companion object Screen {
        private val screenWidth = ScreenUtils.getScreenSize(App.instance)[0]

        fun width() = screenWidth
    }
}
