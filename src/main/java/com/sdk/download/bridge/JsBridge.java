/*
 * Exposes returnResultToJava to JavaScript in a WebView and forwards each result string and status
 * code to the callback given at construction.
 */
package com.sdk.download.bridge;

import android.webkit.JavascriptInterface;

import com.sdk.download.bridge.callback.ResultCallback;

public class JsBridge {

    private final ResultCallback callback;

    public JsBridge(ResultCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void returnResultToJava(String result, int statusCode) {
        callback.onResult(result, statusCode);
    }
}
