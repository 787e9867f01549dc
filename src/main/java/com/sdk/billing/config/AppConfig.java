/*
 * Holds the app's persisted settings as one lazily created instance: version numbers,
 * settings-refresh timing, rating prompt timing, contact fields, advertising and campaign
 * sub-configs, and a free-form string map. The readJson and writeJson overrides use the same keys,
 * so a stored object reads back into the same fields. Remote settings are merged in through
 * applySettings, which also forwards the device lists to BillingStore, and every mutating method
 * ends with save(). The ad-eligibility methods combine the advertise flags, the campaign state and
 * the BillingStore license of the full-version SKU.
 */
package com.sdk.billing.config;

import c.b.m;
import c.b.p;

import com.fenlavo.ads.config.AdvertiseConfig;
import com.fenlavo.core.data.CarouselViewPager;
import com.fenlavo.core.util.ErrorConsumer;
import com.fenlavo.core.util.RxSearchView;
import com.sdk.SdkManager;
import com.sdk.config.model.CampaignConfig;
import com.sdk.billing.model.RemoteSettings;
import com.sdk.services.RemoteLoader;
import com.sdk.util.StringUtils;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class AppConfig extends CarouselViewPager {

    /**
     * Free-form key/value settings read through getValue; applySettings replaces the whole map,
     * while readJson replaces it only when the key is present.
     */
    private Map<String, Object> values;

    private AdvertiseConfig advertise;
    private CampaignConfig campaign;

    /**
     * Version code recorded by markSettingsUpdated; isSettingsStale reports stale once the running
     * build is newer than this.
     */
    private int storedAppVersion;
    private int appVersion;
    private int appVersionMin;
    /**
     * Epoch milliseconds before which isVersionUpdateDue stays false; postponeVersionCheck moves
     * it forward.
     */
    private long appVersionCheckingTime;

    private int backendDataVersion;
    private int backendDataVersionMin;
    private int appDataVersion;

    /**
     * Despite the name, this holds the next due time (update time plus interval), so
     * isSettingsStale only compares it with the current time.
     */
    private long lastSettingsUpdateTime;
    private long ratingCheckingTime;
    private boolean rated;

    private String website;
    private String email;

    private String privacyPolicy;
    private boolean paymentEnabled;

    private String packageName;

    @Deprecated
    private String videoUrl;
    private String youTubeCode;

    /**
     * Scratch copy of the running build's version code, overwritten by each version or staleness
     * check.
     */
    private int currentAppVersion;

    private static volatile AppConfig instance;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    private AppConfig() {
    }

    /**
     * Missing keys fall back to the reader defaults, except for the explicit defaults passed on
     * the lines below.
     */
    @Override
    protected void readJson(JSONObject json) throws Throwable {
        storedAppVersion = readInt(json, "storedAppVersion");
        // When no version has been stored, the running build's own version code is used, so no
        // update looks due on first read.
        appVersion = readInt(json, "appVersion", SdkManager.getInstance().getConfig().getVersionCode());
        appVersionMin = readInt(json, "appVersionMin");
        appVersionCheckingTime = readLong(json, "appVersionCheckingTime");

        backendDataVersion = readInt(json, "backendDataVersion");
        backendDataVersionMin = readInt(json, "backendDataVersionMin");
        appDataVersion = readInt(json, "appDataVersion");

        /* @Deprecated */
        videoUrl = readString(json, "videoUrl");
        youTubeCode = readString(json, "youTubeCode");

        lastSettingsUpdateTime = readLong(json, "lastSettingsUpdateTime");
        ratingCheckingTime = readLong(json, "ratingCheckingTime");
        rated = readBoolean(json, "rated");

        advertise = readObject(json, "advertise", AdvertiseConfig.class);
        campaign = readObject(json, "campaign", CampaignConfig.class);

        // Payment counts as enabled unless the stored JSON explicitly turns it off.
        paymentEnabled = readBoolean(json, "payment", true);
        privacyPolicy = readString(json, "privacyPolicy");
        email = readString(json, "email", "support@mail.example");
        website = readString(json, "website");

        packageName = readString(json, "packageName");

        if (json.has("values")) values = RxSearchView.parseMap((JSONObject) json.get("values"));
    }

    /**
     * getAdvertise and getCampaign are used instead of the fields so that null sub-configs are
     * written as fresh default objects rather than failing.
     */
    @Override
    protected void writeJson(JSONObject json) throws Throwable {
        json.put("storedAppVersion", storedAppVersion);
        json.put("appVersion", appVersion);
        json.put("appVersionMin", appVersionMin);
        json.put("appVersionCheckingTime", appVersionCheckingTime);

        json.put("backendDataVersion", backendDataVersion);
        json.put("backendDataVersionMin", backendDataVersionMin);
        json.put("appDataVersion", appDataVersion);

        /* @Deprecated */
        json.put("videoUrl", videoUrl);
        json.put("youTubeCode", youTubeCode);

        json.put("lastSettingsUpdateTime", lastSettingsUpdateTime);
        json.put("ratingCheckingTime", ratingCheckingTime);
        json.put("rated", rated);

        json.put("advertise", getAdvertise().toJson());
        json.put("campaign", getCampaign().toJson());

        json.put("payment", paymentEnabled);

        json.put("privacyPolicy", privacyPolicy);
        json.put("email", email);
        json.put("website", website);

        json.put("packageName", packageName);

        json.put("values", RxSearchView.mapToJson(values));
    }

    @Override
    protected String getStorageKey() {
        return "S_KEY";
    }

    @Override
    protected void setDefaults() {
        // The first rating prompt becomes due one SDK-configured rating delay after defaults are
        // applied.
        ratingCheckingTime = System.currentTimeMillis() + SdkManager.getInstance().getSettings().getRatingDelay();

        // Makes sure the advertise config exists.
        getAdvertise();

        paymentEnabled = true;
    }

    /**
     * An update is due only when a newer version is known and the postpone time has passed, e.g.
     * running 10, appVersion 12, checking time already past gives true.
     */
    public final boolean isVersionUpdateDue() {
        currentAppVersion = SdkManager.getInstance().getConfig().getVersionCode();

        boolean isUpdateDue = currentAppVersion < appVersion;
        if (isUpdateDue) {
            isUpdateDue = System.currentTimeMillis() > appVersionCheckingTime;
        }

        return isUpdateDue;
    }

    /**
     * Forced only when the build is below the minimum and the minimum does not exceed the latest
     * version: running 10, min 11, latest 12 gives true; min 13 with latest 12 gives false.
     */
    public final boolean isVersionForced() {
        currentAppVersion = SdkManager.getInstance().getConfig().getVersionCode();

        return currentAppVersion < appVersionMin && appVersionMin <= appVersion;
    }

    public final void postponeVersionCheck() {
        appVersionCheckingTime = System.currentTimeMillis() + SdkManager.getInstance().getSettings().getVersionCheckDelay();
        save();
    }

    public final boolean isRatingDue() {
        return !rated && System.currentTimeMillis() > ratingCheckingTime;
    }

    public final void postponeRating() {
        // Postponing a rating prompt always waits a fixed six hours, independent of the SDK rating
        // delay used by setDefaults.
        ratingCheckingTime = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(6L);
        save();
    }

    public final void markRated() {
        rated = true;
        // Clearing the time has no effect on isRatingDue, because the rated flag already makes it
        // false.
        ratingCheckingTime = 0;
        save();
    }

    /**
     * Merges a remote settings object: zero numbers and empty strings keep the current values,
     * while the advertise, campaign, payment, contact, package and values fields are overwritten
     * as given, even with null.
     */
    public final void applySettings(RemoteSettings remoteConfig) {
        if (remoteConfig == null) return;

        // The device lists go to BillingStore first, which recomputes its license level and saves
        // itself before these fields change.
        BillingStore.getInstance().setLists(remoteConfig.getWhiteList(), remoteConfig.getBlackList());

        if (remoteConfig.getAppVersion() != 0) appVersion = remoteConfig.getAppVersion();
        if (remoteConfig.getAppVersionMin() != 0) appVersionMin = remoteConfig.getAppVersionMin();

        if (remoteConfig.getBackendDataVersion() != 0) backendDataVersion = remoteConfig.getBackendDataVersion();

        if (remoteConfig.getBackendDataVersionMin() != 0) backendDataVersionMin = remoteConfig.getBackendDataVersionMin();

        if (StringUtils.isNotEmpty((CharSequence) remoteConfig.getVideoUrl())) videoUrl = remoteConfig.getVideoUrl();
        if (StringUtils.isNotEmpty((CharSequence) remoteConfig.getYouTubeCode())) youTubeCode = remoteConfig.getYouTubeCode();

        // Null sub-configs are allowed here because getAdvertise and getCampaign recreate defaults
        // on their next call.
        advertise = remoteConfig.getAdvertise();
        campaign = remoteConfig.getCampaign();

        paymentEnabled = remoteConfig.isPayment();

        privacyPolicy = remoteConfig.getPrivacyPolicy();
        email = remoteConfig.getEmail();
        website = remoteConfig.getWebsite();

        packageName = remoteConfig.getPackageName();

        values = remoteConfig.getValues();

        save();
    }

    /**
     * Stale when the next due time has passed, or when the app was upgraded since the last update
     * (running 15 after storing 14).
     */
    public boolean isSettingsStale() {
        boolean isStale = System.currentTimeMillis() > lastSettingsUpdateTime;
        if (!isStale) {
            currentAppVersion = SdkManager.getInstance().getConfig().getVersionCode();

            isStale = currentAppVersion > storedAppVersion;
        }
        return isStale;
    }

    public void markSettingsUpdated() {
        lastSettingsUpdateTime = System.currentTimeMillis();
        // The interval is added to the current time, so the field becomes the time of the next
        // refresh.
        lastSettingsUpdateTime += SdkManager.getInstance().getSettings().getSettingsUpdateInterval();
        storedAppVersion = SdkManager.getInstance().getConfig().getVersionCode();

        save();
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public boolean isPaymentEnabled() {
        return paymentEnabled;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Falls back to the context's package name and keeps it in the field; that value is written
     * only by a later save.
     */
    public String getAppPackageName() {
        if (StringUtils.isEmpty((CharSequence) packageName))
            packageName = SdkManager.getInstance().getContext().getPackageName();

        return packageName;
    }

    @Deprecated
    public String getVideoUrl() {
        return videoUrl;
    }

    public String getYouTubeCode() {
        return youTubeCode;
    }

    public AdvertiseConfig getAdvertise() {
        if (advertise == null) {
            advertise = new AdvertiseConfig();
        }
        return advertise;
    }

    public CampaignConfig getCampaign() {
        if (campaign == null) {
            campaign = new CampaignConfig();
        }
        return campaign;
    }

    /**
     * Returns def when the map is empty, the key is absent, or the converted value is an empty
     * string.
     */
    public String getValue(String key, String def) {
        Map<String, Object> values = this.values;
        String value = null;
        if (ErrorConsumer.isNotEmpty(values) && values.containsKey(key)) {
            value = RxSearchView.asString(values.get(key));
        }
        return StringUtils.isNotEmpty((CharSequence) value) ? value : def;
    }

    /**
     * True only when ads are not disabled in the advertise config, the full-version SKU is not
     * licensed and no campaign is active; the checks run inside the Callable, so they read state
     * when it is invoked.
     */
    public m<Boolean> canShowAds() {
        return m.a(new Callable() {
            @Override
            public Object call() throws Exception {
                return compute();
            }

            public p<? extends Boolean> compute() throws Exception {
                boolean hasPaidAds = getAdvertise().isAdsDisabled();
                boolean hasPaidVersion = BillingStore.getInstance().isLicensed(BillingStore.getInstance().getFullVersionSku());
                boolean hasCampaign = getCampaign().isActive();
                return m.b(!(hasPaidAds || hasPaidVersion || hasCampaign));
            }
        });
    }

    /**
     * Same rule as canShowAds with the interstitial flag, plus a connectivity check that turns the
     * result false when offline.
     */
    public m<Boolean> canShowInterstitial() {
        return m.a(new Callable() {
            @Override
            public Object call() throws Exception {
                return compute();
            }

            public p<? extends Boolean> compute() throws Exception {
                boolean isOffline = !RemoteLoader.checkConnection(false);
                boolean hasPaidVersion = BillingStore.getInstance().isLicensed(BillingStore.getInstance().getFullVersionSku());
                boolean hasPaidAds = getAdvertise().isInterstitialDisabled();
                boolean hasCampaign = getCampaign().isActive();
                return m.b(!(isOffline || hasPaidVersion || hasPaidAds || hasCampaign));
            }
        });
    }

    /**
     * Mirrors canShowInterstitial but uses the rewarded-ad flag of the advertise config.
     */
    public m<Boolean> canShowRewarded() {
        return m.a(new Callable() {
            @Override
            public Object call() throws Exception {
                return compute();
            }

            public p<? extends Boolean> compute() throws Exception {
                boolean isOffline = !RemoteLoader.checkConnection(false);
                boolean hasPaidVersion = BillingStore.getInstance().isLicensed(BillingStore.getInstance().getFullVersionSku());
                boolean hasPaidAds = getAdvertise().isRewardedDisabled();
                boolean hasCampaign = getCampaign().isActive();
                return m.b(!(isOffline || hasPaidVersion || hasPaidAds || hasCampaign));
            }
        });
    }
}
