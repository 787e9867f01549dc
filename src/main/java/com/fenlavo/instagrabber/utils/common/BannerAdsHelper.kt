/*
 * Two UI helpers: a short toast from a string resource, and a banner load. The banner takes its
 * key from a fresh AdConfig and its user id from the SDK builder on every call.
 */
package com.fenlavo.instagrabber.utils.common

import android.content.Context
import android.widget.Toast
import com.fenlavo.ads.BannerView
import com.fenlavo.ads.network.AdNetwork
import com.fenlavo.instagrabber.model.config.AdConfig
import com.sdk.SDK

object BannerAdsHelper {

    @JvmStatic
    fun showToast(context: Context, resId: Int) = Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()

    /**
     * Loads a banner with the configured banner id into the view.
     */
    @JvmStatic
    fun loadInto(adsView: BannerView) {
        adsView.setup(null).prepare().addNetwork(AdNetwork.Type.ADMOB, AdConfig().bannerKey, SDK.getInstance().builder().userId, 3).load()
    }
}
