package com.fenlavo.instagrabber.view.adapter.feed

import android.content.Context
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.App
import com.fenlavo.instagrabber.utils.common.BannerAdsHelper

internal object DoneToastAction {
    /**
     * The argument is ignored. It exists only so this fits the (Any) -> Unit success callback.
     */
    fun showDoneToast(it: Any) {
        BannerAdsHelper.showToast(App.instance as Context, R.string.label_done)
    }
}
