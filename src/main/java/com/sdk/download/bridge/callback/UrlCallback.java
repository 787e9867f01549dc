/*
 * Callback that receives a download URL once it is ready.
 */
package com.sdk.download.bridge.callback;

public interface UrlCallback {
    void onUrlReady(String downloadUrl);
}
