// Stand-in for the maker's SDK entry point (com.sdk.SDK), which cannot be had here. It keeps the
// Builder and Config it is given and calls the listener's onSdkInit. It holds no licence or purchase
// state (nothing asks for one), so the app stays unpaid: ads on.
package com.sdk

import android.content.Context
import com.fenlavo.common.analytics.sink.AnalyticsSink
import com.sdk.events.EventCallbacks

class SDK private constructor() {

    private var builder = Builder()
    private var config = Config.create()

    fun init(context: Context, listener: Listener) {
        builder = listener.getSdkBuilder()
        config = listener.getSdkConfig()
        listener.onSdkInit()
    }

    fun builder(): Builder = builder

    interface Listener {
        fun getSdkBuilder(): Builder
        fun getSdkConfig(): Config
        fun onSdkInit()
        fun getAnalyticsSink(): AnalyticsSink<Any>?
        fun getSdkCallbacks(): EventCallbacks
    }

    /** Only the app id is read back (as placement); the other values are taken and dropped. */
    open class Builder {
        var placement = ""
            private set
        /** No test device. */
        val userId = ""

        open fun getKey(): String? = null
        fun setAppId(id: String) = apply { placement = id }
        fun setBannerId(id: String) = this
        fun setInterstitialId(id: String) = this
        fun setNativeId(id: String) = this
        fun setRewardedId(id: String) = this
        fun setAppOpenId(id: String) = this
        fun setPublisherId(id: String) = this
        fun setPurchaseId(id: String) = this
        fun setLicenseKey(key: String) = this
        fun setPrivacyPolicyUrl(url: String) = this
        fun setTermsUrl(url: String) = this
        fun setAdInterval(millis: Long) = this
        fun setRateInterval(millis: Long) = this
        fun setUpdateInterval(millis: Long) = this
        fun setAdsEnabled(enabled: Boolean) = this
        fun setRateEnabled(enabled: Boolean) = this
        fun setFontFromAsset(fromAsset: Boolean) = this
    }

    class Config private constructor() {
        fun setAppType(type: Int) = this
        fun setPackageName(name: String) = this
        fun setAppName(name: String) = this
        fun setBuildType(type: String) = this
        fun setFlavor(flavor: String) = this
        fun setVersionCode(code: Int) = this
        fun setVersionName(name: String) = this
        fun setAlpha(alpha: Boolean) = this
        fun setTag(tag: String) = this
        fun enableLog(enabled: Boolean) = this

        companion object {
            @JvmStatic
            fun create() = Config()
        }
    }

    companion object {
        private val instance = SDK()

        @JvmStatic
        fun getInstance() = instance
    }
}
