/*
 * Shows the done label as a toast using the app instance; the result argument is not used.
 */
package com.fenlavo.instagrabber.view.adapter.feed

import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.App
import com.fenlavo.instagrabber.utils.common.BannerAdsHelper

internal object DoneToastAction {
    fun showDoneToast(result: Any) {
        BannerAdsHelper.showToast(App.instance, R.string.label_done)
    }
}
