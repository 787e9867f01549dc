/*
 * Tracks purchase and license state for a fixed set of SKU ids and persists the device lists,
 * per-SKU payment flags and SKU details as JSON. Whether a SKU is licensed depends on a cached
 * license level: a device found in the white list is unlimited, a device in the black list is
 * limited, and any other device falls back to the payments map. Purchases and inventory update the
 * payments map through handlePurchase and applyInventory, while setLists and refresh recompute the
 * cached level. SKU details are stored as each item's own JSON string and rebuilt with the
 * SkuDetails constructor on read.
 */
package com.sdk.billing.config;

import android.text.TextUtils;

import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.fenlavo.core.data.CarouselViewPager;
import com.fenlavo.core.data.MediaCard;
import com.fenlavo.core.util.AppUtils;
import com.fenlavo.core.util.ErrorLogger;
import com.fenlavo.core.util.RxSearchView;
import com.sdk.SdkManager;
import com.sdk.config.model.AndroidId;
import com.sdk.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingStore extends CarouselViewPager {

    /**
     * Cached result of computeLicenseLevel; it is only recomputed through refresh, so list changes
     * must go through setLists or refresh to take effect.
     */
    private String cachedLicenseLevel;
    private String fullVersionSku;
    private String donate1Sku;
    private String donate2Sku;
    private String donate3Sku;

    /**
     * Level values compared in isLicensed; computeLicenseLevel returns exactly one of them.
     */
    private final String limitedLevel = "limited";
    private final String unlimitedLevel = "unlimited";
    private final String paymentLevel = "payment";

    private final String whiteListKey = "white_list";
    private final String blackListKey = "black_list";
    private final String paymentsMapKey = "payments_map";
    private final String skuDetailsMapKey = "sku_details_map";

    private MediaCard<AndroidId> whiteList;
    private MediaCard<AndroidId> blackList;
    private Map<String, Boolean> paymentsMap;
    private Map<String, SkuDetails> skuDetailsMap;

    /**
     * Starts empty and is filled only by resetPurchasedSkus; the getter returns this live set.
     */
    private Set<String> purchasedSkus = new HashSet<>();

    private static volatile BillingStore instance;

    public static BillingStore getInstance() {
        if (instance == null) {
            synchronized (BillingStore.class) {
                if (instance == null) {
                    instance = new BillingStore();
                }
            }
        }
        return instance;
    }

    private BillingStore() {
        fullVersionSku = "full_version";
        donate1Sku = "donate_1";
        donate2Sku = "donate_2";
        donate3Sku = "donate_3";
    }

    /**
     * Each key is read only when present, so absent entries leave the current field, which the
     * lazy getters replace with an empty container.
     */
    @Override
    protected void readJson(JSONObject json) throws Throwable {
        if (json.has(whiteListKey)) whiteList = RxSearchView.parseList(json.getJSONArray(whiteListKey), AndroidId.class);
        if (json.has(blackListKey)) blackList = RxSearchView.parseList(json.getJSONArray(blackListKey), AndroidId.class);

        if (json.has(paymentsMapKey)) paymentsMap = RxSearchView.parseBooleanMap((JSONObject) json.get(paymentsMapKey));

        if (json.has(skuDetailsMapKey)) skuDetailsMap = skuDetailsFromJson(((JSONObject) json.get(skuDetailsMapKey)));
    }

    @Override
    protected void writeJson(JSONObject json) throws Throwable {
        // The lazy getters ensure the lists are written as empty arrays rather than null.
        json.put(whiteListKey, RxSearchView.toJsonArray(getWhiteList()));
        json.put(blackListKey, RxSearchView.toJsonArray(getBlackList()));
        json.put(paymentsMapKey, RxSearchView.booleanMapToJson(paymentsMap));

        json.put(skuDetailsMapKey, skuDetailsToJson(skuDetailsMap));
    }

    @Override
    protected String getStorageKey() {
        return "P_KEY";
    }

    public final void resetPurchasedSkus() {
        // Replaces the set with the four configured SKU ids, whether or not they were bought.
        purchasedSkus = new HashSet<>(Arrays.asList(fullVersionSku, donate1Sku, donate2Sku, donate3Sku));
    }

    public Set<String> getPurchasedSkus() {
        return purchasedSkus;
    }

    public String getFullVersionSku() {
        return fullVersionSku;
    }

    public String getDonate1Sku() {
        return donate1Sku;
    }

    public String getDonate2Sku() {
        return donate2Sku;
    }

    public String getDonate3Sku() {
        return donate3Sku;
    }

    public final String getLicenseLevel() {
        if (TextUtils.isEmpty(cachedLicenseLevel))
            cachedLicenseLevel = computeLicenseLevel();
        return cachedLicenseLevel;
    }

    /**
     * Starts at the payment level, and a black-list match is checked after the white list, so a
     * device on both lists ends up limited.
     */
    private synchronized String computeLicenseLevel() {
        String licenseLevel = paymentLevel;
        String androidId = AppUtils.getAndroidId();
        String imeiId = AppUtils.getImei();

        for (AndroidId item : getWhiteList()) {
            if (matchesEntry(item, androidId, imeiId)) {
                licenseLevel = unlimitedLevel;
                break;
            }
        }

        for (AndroidId item : getBlackList()) {
            if (matchesEntry(item, androidId, imeiId)) {
                licenseLevel = limitedLevel;
                break;
            }
        }

        return licenseLevel;
    }

    /**
     * Matching is a substring test, so an entry id containing the device's Android id or IMEI
     * matches; null device ids and empty entries never match.
     */
    private boolean matchesEntry(AndroidId item, String androidId, String imeiId) {
        return item != null && StringUtils.isNotEmpty((CharSequence) item.id)
                && (androidId != null && item.id.contains(androidId)
                || imeiId != null && item.id.contains(imeiId));
    }

    /**
     * Only purchases with an order id are recorded; the SKU's flag is set to whether the payload
     * equals the package name and overwrites any earlier value.
     */
    public final boolean handlePurchase(Purchase purchase) {
        // Note: Purchase pay load is the package name of the application.
        boolean handled = false;
        if (purchase != null && purchase.getOrderId() != null) {
            handled = isPackagePurchase(purchase);
            String sku = purchase.getSku();
            getPaymentsMap().put(sku, handled);
            save();
        }
        return handled;
    }

    private boolean isPackagePurchase(Purchase purchase) {
        // Note: Purchase pay load is the package name of the application.
        String pKg = null;
        if (purchase != null) pKg = purchase.getDeveloperPayload();
        if (pKg != null) {
            String currentPKg = SdkManager.getInstance().getContext().getPackageName();
            // The comparison ignores case; a null payload means the purchase is not accepted.
            return currentPKg.equalsIgnoreCase(pKg);
        }
        return false;
    }

    /**
     * Both lists must be non-null; null elements are skipped, and the license level is recomputed
     * before the final save.
     */
    public final void applyInventory(List<Purchase> purchases, List<SkuDetails> skuDetails) {
        for (Purchase purchase : purchases)
            if (purchase != null)
                handlePurchase(purchase);

        for (SkuDetails item : skuDetails)
            if (item != null)
                getSkuDetailsMap().put(item.getSku(), item);

        refresh();
        save();
    }

    /**
     * At the payment level the answer comes from the payments map, e.g. a full_version entry of
     * true gives true; unlimited and limited ignore the SKU.
     */
    public final boolean isLicensed(String sku) {
        boolean isLicensed = false;

        switch (getLicenseLevel()) {
            case paymentLevel:
                isLicensed = isSkuEnabled(sku);
                break;
            case unlimitedLevel:
                isLicensed = true;
                break;
            case limitedLevel:
                isLicensed = false;
                break;
        }

        return isLicensed;
    }

    public final boolean isSkuEnabled(String sku) {
        Boolean enabled = getPaymentsMap().get(sku);
        // Missing SKUs count as disabled.
        return enabled != null && enabled;
    }

    public final Map<String, Boolean> getPaymentsMap() {
        if (paymentsMap == null)
            paymentsMap = new HashMap<>();
        return paymentsMap;
    }

    private Map<String, SkuDetails> getSkuDetailsMap() {
        if (skuDetailsMap == null)
            skuDetailsMap = new HashMap<>();
        return skuDetailsMap;
    }

    private MediaCard<AndroidId> getBlackList() {
        if (blackList == null) blackList = new MediaCard<>();
        return blackList;
    }

    private MediaCard<AndroidId> getWhiteList() {
        if (whiteList == null) whiteList = new MediaCard<>();
        return whiteList;
    }

    /**
     * Returns an empty string for an unknown SKU, and also when getPrice throws, for example on a
     * null stored value.
     */
    public final String getPrice(String sku) {
        String price = "";
        if (getSkuDetailsMap().containsKey(sku)) {
            SkuDetails skuDetails = getSkuDetailsMap().get(sku);
            try {
                price = skuDetails.getPrice();
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return price;
    }

    /**
     * Null lists are accepted and later replaced by empty ones through the getters.
     */
    public final void setLists(MediaCard<AndroidId> whiteList, MediaCard<AndroidId> blackList) {
        this.whiteList = whiteList;
        this.blackList = blackList;

        refresh();
        save();
    }

    @Override
    public final void refresh() {
        cachedLicenseLevel = computeLicenseLevel();
    }

    /**
     * Neither callback runs when the listener is null or the SKU is empty.
     */
    public final void checkAccess(String sku, AccessListener listener) {
        if (listener != null && !TextUtils.isEmpty(sku)) {
            if (isLicensed(sku))
                listener.onAllowed();
            else listener.onDenied();
        }
    }

    /**
     * Entries with null keys are skipped, and an entry that fails to serialize is logged and left
     * out rather than aborting the whole map.
     */
    public static JSONObject skuDetailsToJson(Map<String, SkuDetails> skuDetailsMap) {
        JSONObject json = new JSONObject();
        if (skuDetailsMap != null && skuDetailsMap.size() > 0) {
            for (Map.Entry<String, SkuDetails> entry : skuDetailsMap.entrySet()) {
                String key = entry.getKey();
                if (key != null) {
                    SkuDetails value = entry.getValue();
                    try {
                        json.put(key, value.getJson());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return json;
    }

    /**
     * Every value must be a string that the SkuDetails constructor can parse; any failure
     * propagates and stops the whole read.
     */
    public static Map<String, SkuDetails> skuDetailsFromJson(JSONObject json) throws JSONException {
        Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = json.getString(key);
            SkuDetails skuDetails = new SkuDetails(value);
            skuDetailsMap.put(key, skuDetails);
        }
        return skuDetailsMap;
    }

    public interface AccessListener {
        void onAllowed();

        void onDenied();
    }
}
