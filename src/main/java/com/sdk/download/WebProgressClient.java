/*
 * Chrome client that calls onHalfLoaded once, the first time reported progress exceeds 50 while
 * loaded is false; subclasses override that empty hook.
 */
package com.sdk.download;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebProgressClient extends WebChromeClient {

    public boolean loaded;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Notify once, when loading first passes 50%
        if (!loaded && newProgress > 50) {
            loaded = true;
            onHalfLoaded();
        }
        super.onProgressChanged(view, newProgress);
    }

    public void onHalfLoaded() { }
}
