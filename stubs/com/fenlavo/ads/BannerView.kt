// Stand-in for the maker's banner view (com.fenlavo.ads), which cannot be had here. No ad network
// is behind it, so it shows nothing and every load ends in "no fill".
package com.fenlavo.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.fenlavo.ads.network.AdNetwork

class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var listener: AdsListener? = null

    fun setup(config: Any?) = this

    fun clear() = apply { removeAllViews() }

    fun setListener(listener: AdsListener) = apply { this.listener = listener }

    fun prepare() = this

    fun addNetwork(type: AdNetwork.Type, unitId: String, testDeviceId: String, priority: Int) = this

    fun load() {
        listener?.onError(AdsError.NO_FILL)
    }
}
