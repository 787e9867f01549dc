/*
 * Feed card that shows a single ad: while attached to a window it first requests a unified native
 * ad and, if that request fails or the device runs API 21, falls back to a banner in the bigBanner
 * view. The constructor inflates the layout and registers its child views with the
 * UnifiedNativeAdView, so bindNativeAd only has to fill text, images and visibility before handing
 * the ad over. Attaching starts a load with the loading view shown. A loaded native ad hides the
 * loading view and the banner. Detaching hides and clears the banner and destroys the native ad
 * kept in nativeAd.
 */
package com.fenlavo.instagrabber.view.widget

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.fenlavo.ads.AdsError
import com.fenlavo.ads.AdsListener
import com.fenlavo.ads.network.AdNetwork
import com.fenlavo.common.utils.Logger
import com.fenlavo.instagrabber.databinding.AdUnifiedBinding
import com.fenlavo.instagrabber.model.config.AdConfig
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem
import com.sdk.SDK

class AdViewCard : FrameLayout {

    val ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    val ADMOB_APP_ID = SDK.getInstance().builder().placement
    /**
     * Read once per card at construction; getRequest adds it as a test device only when it is not
     * empty.
     */
    val testAdId = SDK.getInstance().builder().userId

    val binding: AdUnifiedBinding

    var adView: UnifiedNativeAdView
    /**
     * Holds the last bound native ad so onDetachedFromWindow can destroy it.
     */
    var nativeAd: UnifiedNativeAd? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        val inflater = LayoutInflater.from(context)
        binding = AdUnifiedBinding.inflate(inflater, this, true)

        // Registers each asset view with the native ad view. bindNativeAd reads them back through
        // adView and casts them to TextView, Button, ImageView and RatingBar, so the layout's
        // views must be of those types.
        adView = binding.unifiedNativeAdView
        adView.mediaView = binding.adMedia
        adView.callToActionView = binding.callToAction
        adView.headlineView = binding.headline
        adView.bodyView = binding.expandableText
        adView.iconView = binding.icon
        adView.advertiserView = binding.advertiser
        adView.starRatingView = binding.starRating

        Logger.logWithTag("AdViewCard", "constructor")

        // Runs for every constructed card, before the first load that onAttachedToWindow starts.
        MobileAds.initialize(context, ADMOB_APP_ID)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach starts a fresh request, so a card that is detached and attached again loads
        // a new ad every time.
        loadNativeAd()
        Logger.logWithTag("AdViewCard", "onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The banner is hidden and cleared, and the native ad destroyed; the next attach loads
        // another.
        hideBigBannerView()
        nativeAd?.destroy()
        Logger.logWithTag("AdViewCard", "onDetachedFromWindow")
    }

    fun setFeedItem(feedItem: FeedItem) {
        binding.feedItem = feedItem
        Logger.logWithTag("AdViewCard", "setFeedItem")
    }

    private fun loadNativeAd() {

        showLoadingView()

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 the banner is shown instead of a native ad
            loadBigBannerAds()
        } else {

            val builder = AdLoader.Builder(context, ADMOB_AD_UNIT_ID)

            // On success the loading view and any banner are hidden, and the ad is bound before
            // being stored for destruction on detach.
            builder.forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                hideLoadingView()
                hideBigBannerView()
                bindNativeAd(it)
                nativeAd = it
            })

            // Video ads start muted unless the shared sound flag in VideoViewCard is on.
            val videoOptions = VideoOptions.Builder().setStartMuted(!VideoViewCard.soundOn).build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

            builder.withNativeAdOptions(adOptions)
            builder.withAdListener(object : AdListener() {
                // A failed native request falls back to the banner; the error code is only logged
                // by name, not used.
                override fun onAdFailedToLoad(errorCode: Int) {
                    Logger.logWithTag("AdViewCard", "onAdFailedToLoad")
                    loadBigBannerAds()
                }
            }).
                    build().
                    loadAd(getRequest())
        }
    }

    private fun getRequest(): AdRequest {
        val builder = AdRequest.Builder()
        // TextUtils.isEmpty is true for null as well as empty, so without a test ID the request is
        // built with no test device.
        if (!TextUtils.isEmpty(testAdId)) {
            builder.addTestDevice(testAdId)
        }
        return builder.build()
    }

    /**
     * Fills each asset view from the ad and hides views whose asset is null. A missing star rating
     * uses INVISIBLE rather than GONE, so the rating bar keeps its space. setNativeAd is called
     * last, after every view has been filled.
     */
    private fun bindNativeAd(nativeAd: UnifiedNativeAd) {

        binding.adMedia.visibility = VISIBLE

        val headlineView = adView.headlineView
        (headlineView as TextView).text = nativeAd.headline

        if (nativeAd.body == null) {
            adView.bodyView.visibility = GONE
        } else {
            adView.bodyView.visibility = VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = GONE
        } else {
            adView.callToActionView.visibility = VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        if (nativeAd.icon != null) {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            adView.iconView.visibility = VISIBLE
        } else {
            adView.iconView.visibility = GONE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = GONE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = VISIBLE
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }

        adView.setNativeAd(nativeAd)
    }

    private fun showLoadingView() {
        binding.loadingView.visibility = VISIBLE
    }

    private fun hideLoadingView() {
        binding.loadingView.visibility = GONE
    }

    /**
     * Hides the native media and body views and shows the banner. It then configures and loads the
     * banner through a chained call: setup, clear of any earlier content, listener, prepare, one
     * AdMob network using the banner key from AdConfig, then load.
     */
    private fun loadBigBannerAds() {

        binding.adMedia.visibility = GONE
        binding.expandableText.visibility = GONE
        binding.bigBanner.visibility = VISIBLE

        binding.
                bigBanner.
                setup(null).
                clear().
                setListener(object : AdsListener {
                    override fun onError(errCode: AdsError?) = showLoadingView().also { Logger.logWithTag("AdViewCard", "$errCode") }

                    // A shown banner hides the loading view and requests layout on the card, the
                    // banner and its container, so the new banner content is measured again.
                    override fun onAdShowed() {
                        hideLoadingView()
                        requestLayout()
                        binding.bigBanner.requestLayout()
                        binding.adContainer.requestLayout()
                        Logger.logWithTag("AdViewCard", "onAdShowed")
                    }
                }).
                prepare().
                addNetwork(
                        AdNetwork.Type.ADMOB,
                        AdConfig().bannerKey,
                        SDK.getInstance().builder().userId,
                        3).
                load()
    }

    /**
     * Called on detach and whenever a native ad arrives, so a banner from an earlier fallback does
     * not stay visible with the native ad.
     */
    private fun hideBigBannerView() {
        binding.bigBanner.visibility = GONE
        binding.bigBanner.clear()
    }
}
