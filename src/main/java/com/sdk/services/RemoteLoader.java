/*
 * Loads remote configuration into AppConfig and reports progress to registered Listeners, as a
 * lazily created singleton. start refreshes billing when a public key is set, then calls
 * loadAdsIfNeeded. That method requires a connection and at least one key, fires notifyResume,
 * marks settings updated, sends OneSignal tags and builds a loadWithFallback chain from the
 * secondary and primary keys. The result is applied to AppConfig; errors reach listeners through
 * notifyMessage and the no-argument a() callback fires notifyPause. Static helpers check
 * connectivity for this class and for BillingManager.
 */
package com.sdk.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import c.b.d.f_2;
import c.b.m;
import c.b.n;
import c.b.o;

import com.onesignal.OneSignal;
import com.fenlavo.core.model.Cacheable;
import com.fenlavo.core.util.DataUtil;
import com.fenlavo.core.util.DeviceInfo;
import com.fenlavo.core.util.JsonUtil;
import com.fenlavo.core.util.Logger;
import com.sdk.R;
import com.sdk.SdkManager;
import com.sdk.config.Defaults;
import com.sdk.billing.config.AppConfig;
import com.sdk.billing.config.BillingStore;
import com.sdk.config.model.MediaFile;
import com.sdk.billing.remote.RemoteConfig;
import com.sdk.download.SimpleHttpClient;
import com.sdk.listener.ListenerRegistry;
import com.sdk.utils.StringUtils;
import com.sdk.utils.Toaster;

import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import org.json.JSONObject;

public final class RemoteLoader extends ListenerRegistry {


    private volatile static RemoteLoader instance;

    public static RemoteLoader getInstance() {
        if (instance == null) {
            synchronized (RemoteLoader.class) {
                if (instance == null) {
                    instance = new RemoteLoader();
                }
            }
        }
        return instance;
    }

    private RemoteLoader() {
    }

    /**
     * Reports only whether the active network is connected; no request is made. It reads the
     * context from SdkManager, so SdkManager must be initialised first. The toast appears only
     * when withToast is true and there is no connection.
     */
    public static boolean checkConnection(final boolean withToast) {
        boolean result = true;
        Context context = SdkManager.getInstance().getContext();
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (!isConnected) {
            result = false;
            if (withToast) {
                showNoConnection();
            }
        }
        return result;
    }


    public static void showNoConnection() {
        Toaster.show(R.string.no_connection);
    }

    /**
     * Makes a blocking connection attempt with a 3000 ms connect timeout, so it belongs off the
     * main thread, as in InventoryTask's background step. Any exception, including a timeout,
     * yields false.
     */
    public static boolean isInternetAvailable() {
        try {
            URL url = new URL("https://www.google.com");
            URLConnection urlConnection = url.openConnection();
            urlConnection.setConnectTimeout(3000);
            urlConnection.connect();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Loads remote settings when connected and keys are set
     */
    private void loadAdsIfNeeded() {
        // check internet connection
        if (!checkConnection(false)) {
            return;
        }
        // check settings
        if (!SdkManager.getInstance().getSettings().hasAnyKey()) {
            return;
        }

        // Listeners get onResume as the load begins and onPause from the a() callback below. Both
        // fire only after the connection and key checks pass.
        notifyResume();

        AppConfig.getInstance().markSettingsUpdated();

        sendUserTags();

        // The secondary key is tried as the remote URL and the primary key as the fallback. The
        // f_2 function casts the result to RemoteConfig, applies it to AppConfig and returns
        // Defaults.DEFAULT in its place.
        loadWithFallback(RemoteConfig.class,
                SdkManager.getInstance().getSettings().getSecondaryKey(),
                SdkManager.getInstance().getSettings().getPrimaryKey())
                .b(c.b.i.a_2.b())
                .b(new f_2() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        AppConfig.getInstance().applySettings((RemoteConfig) o);
                        return Defaults.DEFAULT;
                    }
                })
                .a(c.b.a.b.a_2.a())
                .a(new c.b.f.a_2<Defaults>() {
                    @Override
                    public void a(Throwable exception) {
                        // After logging, the exception's toString text is passed to every listener
                        // through notifyMessage.
                        Logger.log(exception);
                        notifyMessage(exception.toString());
                    }

                    @Override
                    public void a() {
                        notifyPause();
                    }

                    @Override
                    public void a(Defaults obj) {
                    }
                });
    }

    /**
     * Send to one signal user settings
     */
    public void sendUserTags() {
        // Tags go out only when Settings.isPremium is true. They hold BillingStore's payments map
        // plus language, payment type, Android id and SDK level.
        if (SdkManager.getInstance().getSettings().isPremium()) {
            String androidId = DeviceInfo.getAndroidId();
            String sdk = String.valueOf(Build.VERSION.SDK_INT);
            String licenseLevel = BillingStore.getInstance().getLicenseLevel();
            String language = Locale.getDefault().getLanguage();
            JSONObject büllings = JsonUtil.mapToJson(BillingStore.getInstance().getPaymentsMap());
            // A failed put is only logged, and the tags are still sent with whatever keys were
            // added.
            try {
                büllings.put("language", language);
                büllings.put("payment_type", licenseLevel);
                büllings.put("android_id", androidId);
                büllings.put("android_sdk", sdk);
            } catch (Throwable throwable) {
                Logger.log(throwable);
            }
            OneSignal.sendTags(büllings);
        }
    }

    public void refreshContent() {
        // force update settings
        AppConfig appConfig = AppConfig.getInstance();
        // Unlike start, this is gated on AppConfig.isSettingsStale, so settings that aren't stale
        // cause no billing refresh and no remote load.
        if (appConfig.isSettingsStale()) {
            start();
        }
    }

    public void start() {
        // billing
        if (!TextUtils.isEmpty(SdkManager.getInstance().getSettings().getPublicKey())) {
            // Each call creates its own BillingManager. Refreshing with true disposes its helper
            // once the inventory result arrives.
            BillingManager billingManager = new BillingManager();
            billingManager.refresh(true);
        }
        // access settings
        loadAdsIfNeeded();
    }


    /**
     * Get cached object and/or remote object
     */
    public <T extends Cacheable> m<T> loadWithFallback(final Class<T> clazz,
                                                       final String remoteUrl,
                                                       final String defaultUrl) {
        // The first function calls loadCached(clazz, defaultUrl) when the remote object is null or
        // expired, and otherwise returns m.b(object). The second throws "Please try to update
        // later" if the object is still null or expired. Example: a failed fetch gives
        // JsonUtil.empty(clazz); if that reports isExpired, defaultUrl is read, and an expired
        // result there ends in the exception.
        return fetchRemote(clazz, remoteUrl)
                .a(new f_2<T, m<T>>() {
                    public m<T> fallbackIfNeeded(T object) {
                        if (object == null || object.isExpired()) {
                            return loadCached(clazz, defaultUrl);
                        } else {
                            return m.b(object);
                        }
                    }

                    @Override
                    public m<T> apply(T object) throws Exception {
                        return fallbackIfNeeded(object);
                    }
                })
                .b(new f_2<T, T>() {
                    public T validate(T object) {
                        if (object == null || object.isExpired()) {
                            throw new RuntimeException("Please try to update later");
                        } else {
                            return object;
                        }
                    }

                    @Override
                    public T apply(T t) throws Exception {
                        return validate(t);
                    }
                });
    }

    private <T extends Cacheable> m<T> fetchRemote(final Class<T> clazz,
                                                   final String url) {
        return m.a(new o<T>() {
            @Override
            public void a(n<T> emitter) throws Exception {
                try {
                    if (!emitter.isDisposed()) {

                        // The first GET returns JSON that MediaFile turns into a second URL with
                        // buildMediaUrl. parseCached then downloads and parses that second URL.
                        JSONObject jsonObject = SimpleHttpClient.create()
                                .execute(url, "GET").getJson();

                        MediaFile mediaFile = new MediaFile(jsonObject);
                        String resultUrl = mediaFile.buildMediaUrl(url);
                        T object = parseCached(clazz, resultUrl);
                        // A null parse is replaced with an empty instance, so null is never passed
                        // to emitter.a here.
                        if (object == null) object = JsonUtil.empty(clazz);

                        emitter.a(object);
                        emitter.a();
                    }
                } catch (Throwable throwable) {
                    // Any failure is logged and replaced by an empty instance, so this step does
                    // not hand the throwable on. loadCached, by contrast, passes its throwable to
                    // emitter.a.
                    Logger.log(throwable);
                    emitter.a(JsonUtil.empty(clazz));
                    emitter.a();
                }
            }
        });
    }

    private <T extends Cacheable> m<T> loadCached(final Class<T> clazz, final String url) {
        return m.a(new o<T>() {
            @Override
            public void a(n<T> emitter) throws Exception {
                try {
                    if (!emitter.isDisposed()) {
                        T object = parseCached(clazz, url);
                        if (object == null) object = JsonUtil.empty(clazz);

                        emitter.a(object);
                        emitter.a();
                    }
                } catch (Throwable throwable) {
                    emitter.a(throwable);
                }
            }
        });
    }

    private <T extends Cacheable> T parseCached(final Class<T> clazz, final String url) throws Throwable {
        T object = null;
        // A url without text yields null and makes no request. Otherwise the body is downloaded,
        // read fully and parsed into clazz. A null or expired result is only logged as a warning,
        // and an expired object is still returned for the caller to judge.
        if (StringUtils.hasText(url)) {
            object = JsonUtil.parse(DataUtil.readAll(SimpleHttpClient.create().execute(url, "GET").getBody()), clazz);
            if (object == null) {
                Logger.warn("serialization", "JsonAble is null");
            } else if (object.isExpired()) {
                Logger.warn("serialization", "JsonAble is not serialized");
            }
        }
        return object;
    }
}
