/*
 * Refreshes in-app billing inventory and feeds it into BillingStore. refresh checks connectivity
 * and the public key, cancels any running InventoryTask and starts a new one. The task probes the
 * internet in AsyncTask's background step, then calls startSetup. startSetup builds an IabHelper,
 * starts its setup and, on success, queries inventory for BillingStore's purchased SKUs.
 * inventoryListener copies the matching purchases and SKU details into BillingStore and disposes
 * the helper when refreshOnFinish is set; helper, refreshOnFinish and callback are shared across
 * these steps.
 */
package com.sdk.services;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.fenlavo.core.util.Logger;
import com.sdk.SdkManager;
import com.sdk.billing.config.BillingStore;

import java.util.ArrayList;
import java.util.List;

public final class BillingManager {

    public interface BillingCallback {

        void onHelperReady(IabHelper helper);

        void onInventoryLoaded();

    }

    /**
     * Set on every refresh call, even one that returns early while offline. inventoryListener
     * reads it only later, so the latest call decides whether the helper is disposed after a
     * query.
     */
    private boolean refreshOnFinish;

    // in-app payment
    private IabHelper helper;

    private InventoryTask inventoryTask;

    private BillingCallback callback;

    public void setCallback(BillingCallback callback) {
        this.callback = callback;
    }

    public void refresh(final boolean refreshOnFinish) {
        this.refreshOnFinish = refreshOnFinish;

        if (!RemoteLoader.checkConnection(false)) {
            return;
        }

        // Billing work starts only with a non-empty public key. Cancelling the previous task first
        // means this manager tracks at most one InventoryTask.
        if (!TextUtils.isEmpty(SdkManager.getInstance().getSettings().getPublicKey())) {
            // cancel old inventory
            if (inventoryTask != null)
                inventoryTask.cancel(true);
            // start a new check of inventory
            inventoryTask = new InventoryTask();
            inventoryTask.execute();
        }
    }

    private void startSetup() {
        Logger.log("in-app", "billingInit");
        try {
            // create helper
            if (helper == null) {
                // A helper is created only when none exists, so setup and the inventory query run
                // once per helper. A new round needs dispose to null the field first.
                helper = new IabHelper(
                        SdkManager.getInstance().getContext(),
                        SdkManager.getInstance().getSettings().getPublicKey());
                helper.enableDebugLogging(SdkManager.getInstance().getConfig().isCrashlyticsEnabled());
                // init helper
                helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    public void onIabSetupFinished(IabResult result) {
                        Logger.log("in-app", "onIabSetupFinished");
                        // A failed setup stops here: neither callback method runs and no query is
                        // made.
                        if (!result.isSuccess()) return;

                        if (callback != null) {
                            callback.onHelperReady(helper);
                        }

                        // get inventory from billing
                        if (helper != null) {
                            try {
                                Logger.log("in-app", "mHelper.queryInventoryAsync(mGotInventoryListener)");
                                // The query works on a copy of BillingStore's SKU list. The true
                                // argument asks for SKU details as well as purchases, which the
                                // listener reads back per SKU.
                                List<String> skuList = new ArrayList<>(BillingStore.getInstance().getPurchasedSkus());
                                helper.queryInventoryAsync(
                                        true,
                                        skuList,
                                        inventoryListener);
                                if (callback != null) {
                                    callback.onInventoryLoaded();
                                }
                            } catch (Throwable throwable) {
                                Logger.log(throwable);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // disposes when we're finished
    public void dispose() {
        // helper is nulled both after a normal dispose and when dispose throws, so the next
        // startSetup builds a fresh helper either way.
        try {
            if (helper != null) {
                helper.dispose();
                Logger.log("in-app", "dispose()");
            }
            helper = null;
        } catch (Throwable throwable) {
            Logger.log(throwable);
            helper = null;
        }
    }

    private IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {

        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            Logger.log("in-app", "onQueryInventoryFinished");
            // A null helper means dispose already ran. The refreshOnFinish flag is still honoured
            // before returning.
            if (helper == null) {
                if (refreshOnFinish) {
                    dispose();
                }
                return;
            }

            if (result.isFailure()) {
                if (refreshOnFinish) {
                    dispose();
                }
                Logger.log("in-app", "onQueryInventoryFinished");
                return;
            }

            if (inv != null) {
                List<Purchase> purchases = new ArrayList<>();
                List<SkuDetails> skuDetailsList = new ArrayList<>();
                // Both lists are filled in BillingStore's SKU order, so index i in each refers to
                // the same SKU when passed to applyInventory.
                for (String id : BillingStore.getInstance().getPurchasedSkus()) {
                    purchases.add(inv.getPurchase(id));
                    skuDetailsList.add(inv.getSkuDetails(id));
                }
                try {
                    BillingStore.getInstance().applyInventory(purchases, skuDetailsList);
                } catch (Throwable throwable) {
                    Logger.log(throwable);
                }
            }

            if (refreshOnFinish) {
                dispose();
            }
        }
    };

    /**
     * Non-static so the background step can call startSetup on this BillingManager. The Boolean
     * result is whether the internet probe succeeded.
     */
    public class InventoryTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            return checkInternetAndQuery(voids);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onPostResult(aBoolean);
        }

        protected Boolean checkInternetAndQuery(Void... aVoid) {
            boolean available = RemoteLoader.isInternetAvailable();
            Logger.log("in-app", "doInBackground isInternetAvailable: " + available);
            if (available) {
                startSetup();
            }
            return available;
        }

        /**
         * Only logs. No result reaches the callback from here.
         */
        protected void onPostResult(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            Logger.log("in-app", "onPostExecute");
        }
    }

}
