/*
 * Receives a result string and status code, as JsBridge forwards them.
 */
package com.sdk.download.bridge.callback;

public interface ResultCallback {
    void onResult(String result, Integer statusCode);
}
