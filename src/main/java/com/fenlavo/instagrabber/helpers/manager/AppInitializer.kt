/*
 * Runs once at process start through onCreate, keeps itself in a companion field so
 * requireInstance can reach it, and sets up crash handling, the SDK, logging and dependency
 * injection, in that order. It passes itself to SDK init as the listener, and its overrides supply
 * the SDK's builder, config and event callbacks. When the SDK calls onSdkInit back, the event
 * manager is started and then the privacy policy is shown. initDependencies builds the Dagger
 * application graph and installs a HelperComponent wrapping it as the default DataBinding
 * component.
 */
package com.fenlavo.instagrabber.helpers.manager

import android.annotation.SuppressLint
import android.os.StrictMode
import androidx.databinding.DataBindingUtil
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.App
import com.fenlavo.instagrabber.component.ApplicationComponent as AppComponent
import com.fenlavo.instagrabber.component.DaggerApplicationComponent as AppComponentBuilder
import com.fenlavo.instagrabber.di.component.HelperComponent
import com.fenlavo.instagrabber.di.module.AppModule
import com.fenlavo.instagrabber.model.AppConstants
import com.fenlavo.instagrabber.model.sdk.SdkCallbacks
import com.fenlavo.instagrabber.model.sdk.SdkSettings
import com.sdk.SDK
import com.sdk.provider.InitProvider
import java.util.concurrent.TimeUnit

class AppInitializer : SDK.Listener, InitProvider() {

    /**
     * Set only by initDependencies during onCreate; because it is lateinit, reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AppComponent
        private set

    private val appTag = "inGrabber"

    override fun onCreate(): Boolean {
        // Assigned first so that anything reached from the rest of onCreate can already call
        // requireInstance.
        instance = this
        // The cast throws ClassCastException if the provider's context is not the App instance.
        val context = context as App
        // Installed before SDK init and dependency setup so crashes in those later steps already
        // go through the crash activity library.
        CustomActivityOnCrash.install(context)
        SDK.getInstance().init(context, this)
        com.fenlavo.common.util.LogUtil.setEnabled(false)
        // Must run before anything resolves bindings through the default DataBinding component,
        // because that component wraps appComponent.
        initDependencies()
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder()
                .build())
        return true
    }

    /**
     * Builds from a fresh SdkSettings on each call; the intervals come out as 600,000 ms for ads,
     * 86,400,000 ms for rating and 21,600,000 ms for updates.
     */
    override fun getSdkBuilder(): SDK.Builder {
        val settings = SdkSettings()
        return SdkConfigBuilder()
                .setAppId(settings.appId)
                .setBannerId(settings.bannerId)
                .setInterstitialId(settings.interstitialId)
                .setNativeId(settings.nativeId)
                .setRewardedId(settings.rewardedId)
                .setAppOpenId(settings.appOpenId)
                .setPublisherId(settings.publisherId)
                .setPurchaseId(settings.purchaseId)
                .setLicenseKey(settings.licenseKey)
                .setPrivacyPolicyUrl(SdkSettings.privacyPolicyUrl)
                .setTermsUrl(SdkSettings.termsUrl)
                .setAdInterval(TimeUnit.MINUTES.toMillis(10))
                .setRateInterval(TimeUnit.HOURS.toMillis(24))
                .setUpdateInterval(TimeUnit.HOURS.toMillis(6))
                .setAdsEnabled(true)
                .setRateEnabled(true)
                .setFontFromAsset(false)
    }

    /**
     * context!! throws NullPointerException if this is called before the provider has a context.
     */
    override fun getSdkConfig(): SDK.Config {
        return SDK.Config.create()
                .setAppType(4)
                .setPackageName("com.example.ingrabber")
                .setAppName(context!!.getString(R.string.app_name))
                .setBuildType("release")
                .setFlavor("")
                .setVersionCode(39)
                .setVersionName("1.6.72-39")
                .setAlpha(false)
                .setTag(appTag)
                .enableLog(false)
    }

    /**
     * Runs prepareSdk, then starts the event manager, and only after that shows the privacy
     * policy.
     */
    override fun onSdkInit() {
        prepareSdk()
        com.sdk.events.manager.EventManager.getInstance().start()
        initPrivacyPolicy()
    }

    override fun getAnalyticsSink(): com.fenlavo.common.analytics.sink.AnalyticsSink<Any>? = null

    override fun getSdkCallbacks(): com.sdk.events.EventCallbacks = SdkCallbacks()

    /**
     * The annotation silences lint's WrongConstant check for the chained privacy policy calls.
     */
    @SuppressLint("WrongConstant")
    private fun initPrivacyPolicy() {
        com.sdk.privacypolicy.PrivacyPolicyManager.getInstance()
                .init(context)
                .setListener(PrivacyPolicyListener())
                .show()
    }

    private fun prepareSdk() {

    }

    /**
     * AppModule is bound to the App context. The HelperComponent is built from the finished
     * appComponent, so the assignment must come before it.
     */
    private fun initDependencies() {
        val context = context as App
        appComponent = AppComponentBuilder.builder()
                .appModule(AppModule(context))
                .build()
        DataBindingUtil.setDefaultComponent(HelperComponent.builder()
                .appComponent(appComponent)
                .build())
        com.b.a.a.a_2.a.a(context)
    }

    /**
     * Changes only the key lookup, taking it from AppConstants; every other builder setting is
     * made in getSdkBuilder.
     */
    class SdkConfigBuilder : SDK.Builder() {
        override fun getKey(): String? = AppConstants.getKey()
    }

    companion object {
        private lateinit var instance: AppInitializer

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has set instance.
         */
        fun requireInstance(): AppInitializer = instance
    }
}
