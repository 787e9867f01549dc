/*
 * Acts as a lazily created singleton that boots the SDK from an Application and a Loader, which
 * supplies Settings, Config, a data manager and a Listener. initWithLoader runs a fixed sequence:
 * store the context, read Config, set up crash reporting when its runtime class loads, initialise
 * DataUtil, read Settings, configure Logger, initialise OneSignal, start RemoteLoader in test
 * mode, call onSdkReady, then wire ads and ActivityManager. BillingManager and RemoteLoader later
 * read the stored context, Config and Settings through getInstance(), so init must run first.
 * Until then getContext, getConfig and getSettings return null.
 */
package com.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import c.b.m;

import com.crashlytics.android.c.l;
import com.ndk.NDK;
import com.onesignal.OneSignal;
import com.fenlavo.ads.MediaCard;
import com.fenlavo.ads.model.AdvertiseSize;
import com.fenlavo.core.util.DataUtil;
import com.fenlavo.core.util.Logger;
import com.sdk.config.ConfigBase;
import com.sdk.billing.config.AppConfig;
import com.sdk.listener.Listener;
import com.sdk.services.RemoteLoader;
import com.sdk.activity.ActivityManager;
import com.sdk.utils.StringUtils;
import com.sdk.utils.Tracker;

public final class SdkManager {


    /**
     * Supplied by the host app. initWithLoader asks for getConfig and getSettings only while the
     * stored values are null, and calls getDataManager on every init. It asks for getListener only
     * in test mode, and calls onSdkReady after the test-mode RemoteLoader step and before ads are
     * wired.
     */
    public interface Loader {

        Settings getSettings();

        Config getConfig();

        void onSdkReady();

        ConfigBase getDataManager();

        Listener getListener();
    }

    /**
     * Volatile so that the double-checked locking in getInstance cannot let another thread see a
     * partly constructed instance.
     */
    private volatile static SdkManager instance;

    private Context context;

    private Config config;

    private Settings settings;

    private ConfigBase dataManager;

    public Settings getSettings() {
        return settings;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * The second null check inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    private SdkManager() {
    }

    /**
     * Requires the Application itself to implement Loader. Any other Application fails with a
     * RuntimeException before any state is touched.
     */
    public void init(Application application) {
        if (application instanceof Loader) {
            initWithLoader(application, (Loader) application);
        } else {
            throw new RuntimeException("Please add \"implements SDK.Loader\" in Application class");
        }
    }

    /**
     * Config and Settings come from the loader only while still null. Calling this again keeps the
     * first values but re-runs every other step, including the OneSignal init, the ads listener
     * and ActivityManager.
     */
    public void initWithLoader(Application application, Loader loader) {
        if (application == null) {
            throw new NullPointerException("Application context should not be a null");
        }

        this.context = application;

        // support library setup for the application context
        android.support.e.a_2.a(context);

        if (config == null) {
            config = loader.getConfig();
        }
        if (config == null) {
            throw new RuntimeException("Config should never be a null");
        }

        // hasCrashlytics is true only when the class c.a.a.a.c can be loaded. Any Throwable from
        // the lookup leaves it false. It gates the crash-reporter builder, the Logger callback and
        // the debugMode flag below.
        boolean hasCrashlytics = false;
        try {
            Class.forName("c.a.a.a.c");
            hasCrashlytics = true;
        } catch (Throwable e) {
            // crashlytics runtime is not available
        }
        if (hasCrashlytics) {
            // The builder classes are touched only inside this branch, after the load check
            // passed. Config.isCrashlyticsEnabled is the one setting fed into the chain.
            l crashlytics = new l.a_2()
                    .a(config.isCrashlyticsEnabled())
                    .a();
            com.crashlytics.android.a_2 checkForUpdates = new com.crashlytics.android.a_2.a_3()
                    .a(crashlytics)
                    .a();
            c.a.a.a.c_2.a(this.context, checkForUpdates);
        }

        if (loader == null) {
            throw new RuntimeException("Loader should never be a null");
        }

        // DataUtil is initialised with the context and the key from NDK before Settings are read
        // and before any RemoteLoader work starts.
        NDK.getInstance();
        DataUtil.getInstance().init(context, NDK.getInstance().getKey());


        // A Settings object held from an earlier init is reused. The loader is asked only when
        // none is stored, and a null answer aborts init with a RuntimeException.
        if (settings == null) {
            settings = loader.getSettings();
        }
        if (settings == null) {
            throw new RuntimeException("Builder should never be a null");
        }
        // debugMode reflects the crash-runtime class check, not a loader-supplied value.
        settings.debugMode = hasCrashlytics;

        Tracker.setAgeGated(settings.ageGated);

        // setup logger configuration
        Logger.setCrashlyticsEnabled(config.crashlyticsEnabled);
        Logger.setOneSignalKey(config.oneSignalKey);
        Logger.enableLogging(config.loggingEnabled);
        // if need to use crashlytics
        if (hasCrashlytics) {
            // Registered only when the crash runtime loads. Each Logger message and throwable is
            // forwarded to com.crashlytics.android.a_2.a.
            Logger.setCallback(new Logger.Callback() {

                @Override
                public void log(String message) {
                    com.crashlytics.android.a_2.a(message);
                }

                @Override
                public void log(Throwable throwable) {
                    com.crashlytics.android.a_2.a(throwable);
                }
            });
        }

        // get premium mode automatically
        settings.premium = !TextUtils.isEmpty(settings.oneSignalAppId)
                && !TextUtils.isEmpty(settings.oneSignalApiKey);

        try {
            Class.forName("com.onesignal.OneSignal");
            settings.premium = true;
        } catch (Throwable e) {
            settings.premium = false;
        }

        // use push notifications for premium mode
        if (settings.premium
                && StringUtils.hasText(settings.oneSignalApiKey)
                && StringUtils.hasText(settings.oneSignalAppId)) {
            // Reached only when premium is set and both the OneSignal app id and API key pass
            // StringUtils.hasText. promptLocation is then called on every init that gets this far.
            OneSignal.init(context,
                    settings.oneSignalAppId,
                    settings.oneSignalApiKey);
            // push notifications in foreground
            OneSignal.setInFocusDisplaying(OneSignal.OSInFocusDisplayOption.None);
            OneSignal.promptLocation();
        }

        this.dataManager = loader.getDataManager();

        // In test mode, the loader's listener is added to RemoteLoader before refreshContent runs,
        // so it is registered before that load fires any resume, pause or message event.
        // refreshContent starts a load only when AppConfig reports its settings stale.
        if (settings.testMode) {
            RemoteLoader.getInstance().addListener(loader.getListener());
            RemoteLoader.getInstance().refreshContent();
        }
        loader.onSdkReady();

        setupAds();
        ActivityManager.getInstance().init(application);
    }

    public Context getContext() {
        return context;
    }


    /**
     * Looks up max_ad_content_rating in AppConfig, passing the Settings rating (initially "G") as
     * the second argument. It logs the result to MediaCard's analytics as a one-key Bundle.
     */
    private void sendContentRating() {
        String adContentRating = AppConfig.getInstance()
                .getValue("max_ad_content_rating", settings.getAdContentRating());
        Bundle bundle = new Bundle();
        bundle.putString("max_ad_content_rating", adContentRating);
        MediaCard.getInstance().analytics.logEvent(bundle);
    }

    private void setupAds() {
        // setup default content rating
        sendContentRating();

        // The listener answers ad and interstitial checks and the ad size from AppConfig at the
        // time each method is called. It routes ad log lines to Tracker under the ADVERTISE tag.
        MediaCard.getInstance().setListener(new MediaCard.ScreenSize() {

            @Override
            public m<Boolean> canShowAds() {
                return AppConfig.getInstance().canShowAds();
            }

            @Override
            public m<Boolean> canShowInterstitial() {
                return AppConfig.getInstance().canShowInterstitial();
            }

            @Override
            public void log(String message) {
                Tracker.log("ADVERTISE", message);
            }

            @Override
            public AdvertiseSize getAdvertise() {
                return AppConfig.getInstance().getAdvertise();
            }
        });
    }

    /**
     * Builder of app, ads and analytics settings
     */
    public static class Settings {

        private String oneSignalAppId;
        private String oneSignalApiKey;

        /**
         * RemoteLoader uses secondaryKey and primaryKey as URLs. The secondary one is fetched
         * first, and the primary one is read when that result is null or expired.
         */
        private String secondaryKey;
        private String primaryKey;
        /**
         * Returned by getPublicKey. A non-empty value is what enables billing in
         * BillingManager.refresh and RemoteLoader.start, and IabHelper is constructed with it.
         */
        private String billingKey;

        private String contentRating;
        /**
         * Starts as "G" and has no setter in this class.
         */
        private String adContentRating = "G";

        private String placement;

        /**
         * Has no setter. initWithLoader assigns it during init, and RemoteLoader.sendUserTags
         * sends OneSignal tags only when it is true.
         */
        private boolean premium;
        /**
         * When true, initWithLoader registers the loader's listener with RemoteLoader and calls
         * refreshContent.
         */
        private boolean testMode;

        private boolean underAge;

        private Boolean consent;

        private long cacheTimeout;

        private String gameId;
        private String sessionId;

        private String region;
        private String channel;

        private String userAgent;
        private String userId;
        private String analyticsId;
        private String contentUrl;

        private boolean debugMode;
        private boolean ageGated;

        private long lastSync;
        private long updateInterval;

        public Settings setPrimaryKey(String primaryKey) {
            this.primaryKey = primaryKey;
            return this;
        }

        public Settings setSecondaryKey(String secondaryKey) {
            this.secondaryKey = secondaryKey;
            return this;
        }

        public String getPrimaryKey() {
            return primaryKey;
        }

        public String getSecondaryKey() {
            return secondaryKey;
        }

        public Settings setBillingKey(String string) {
            billingKey = string;
            return this;
        }

        public long getCacheTimeout() {
            return cacheTimeout;
        }

        public Settings setCacheTimeout(long cacheTimeout) {
            this.cacheTimeout = cacheTimeout;
            return this;
        }

        public String getContentRating() {
            return contentRating;
        }

        public Settings setContentRating(String contentRating) {
            this.contentRating = contentRating;
            return this;
        }

        public String getUserId() {
            return userId;
        }

        public Settings setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public String getAdContentRating() {
            return adContentRating;
        }

        public String getAnalyticsId() {
            return analyticsId;
        }

        public String getPlacement() {
            return placement;
        }

        public Settings setPlacement(String placement) {
            this.placement = placement;
            return this;
        }

        public String getGameId() {
            return gameId;
        }

        public Settings setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public String getRegion() {
            return region;
        }

        public Settings setRegion(String region) {
            this.region = region;
            return this;
        }

        public String getChannel() {
            return channel;
        }

        public String getSessionId() {
            return sessionId;
        }

        public Settings setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public Boolean getConsent() {
            return consent;
        }

        public long getLastSync() {
            return lastSync;
        }

        public Settings setLastSync(long lastSync) {
            this.lastSync = lastSync;
            return this;
        }

        public long getUpdateInterval() {
            return updateInterval;
        }

        public Settings setUpdateInterval(long updateInterval) {
            this.updateInterval = updateInterval;
            return this;
        }

        public Settings setAgeGated(boolean ageGated) {
            this.ageGated = ageGated;
            return this;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public Settings setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public boolean isUnderAge() {
            return underAge;
        }

        public Settings setUnderAge(boolean underAge) {
            this.underAge = underAge;
            return this;
        }

        public boolean hasPrimaryKey() {
            return StringUtils.hasText(primaryKey);
        }

        public boolean hasSecondaryKey() {
            return StringUtils.hasText(secondaryKey);
        }

        /**
         * A key counts only if StringUtils.hasText accepts it. When both keys fail, for example
         * both null, RemoteLoader.loadAdsIfNeeded returns before notifying listeners or loading
         * anything.
         */
        public boolean hasAnyKey() {
            return hasPrimaryKey() || hasSecondaryKey();
        }

        public String getPublicKey() {
            return billingKey;
        }

        public boolean isDebugMode() {
            return debugMode;
        }

        public boolean isPremium() {
            return premium;
        }
    }

    /**
     * Configuration of SDK
     */
    public static class Config {

        /**
         * Passed to Logger.setOneSignalKey during init. Unlike the id fields, the constructor
         * leaves it null until setOneSignalKey is called.
         */
        private String oneSignalKey;

        private boolean loggingEnabled;

        /**
         * Feeds both the crash-reporter builder in initWithLoader and IabHelper debug logging in
         * BillingManager.
         */
        private boolean crashlyticsEnabled;

        private int ratingLevel = 0;

        private String placement;

        private String appId;
        private String bannerId;
        private String interstitialId;
        private String rewardedId;

        private int retryCount;

        public static Config create() {
            return new Config();
        }

        /**
         * The id and placement fields start as empty strings and retryCount and ratingLevel as
         * zero, so a fresh Config returns "" rather than null from those getters.
         */
        public Config() {
            this.ratingLevel = 0;
            this.appId = "";
            this.bannerId = "";
            this.interstitialId = "";
            this.rewardedId = "";
            this.retryCount = 0;
            this.placement = "";
        }

        public int getRatingLevel() {
            return ratingLevel;
        }

        public Config setRatingLevel(int ratingLevel) {
            this.ratingLevel = ratingLevel;
            return this;
        }

        public Config setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Config setInterstitialId(String interstitialId) {
            this.interstitialId = interstitialId;
            return this;
        }

        public Config setRewardedId(String rewardedId) {
            this.rewardedId = rewardedId;
            return this;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public Config setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public String getPlacement() {
            return placement;
        }

        public Config setPlacement(String placement) {
            this.placement = placement;
            return this;
        }

        public String getBannerId() {
            return bannerId;
        }

        public Config setBannerId(String bannerId) {
            this.bannerId = bannerId;
            return this;
        }

        public boolean isCrashlyticsEnabled() {
            return crashlyticsEnabled;
        }

        public Config setCrashlyticsEnabled(boolean crashlyticsEnabled) {
            this.crashlyticsEnabled = crashlyticsEnabled;
            return this;
        }

        public Config setOneSignalKey(String oneSignalKey) {
            this.oneSignalKey = oneSignalKey;
            return this;
        }

    }

}
