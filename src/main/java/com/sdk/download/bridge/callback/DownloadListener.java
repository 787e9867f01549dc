/*
 * Callback for a download ending with a file path or an error message.
 */
package com.sdk.download.bridge.callback;

public interface DownloadListener {
    void onSuccess(String path);
    void onError(String errorMessage);
}
