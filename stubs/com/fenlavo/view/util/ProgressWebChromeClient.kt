// Stand-in for the maker's com.fenlavo.view.util.ProgressWebChromeClient, which cannot be had here:
// a WebChromeClient that calls onProgressFinished when a page has loaded.
package com.fenlavo.view.util

import android.webkit.WebChromeClient
import android.webkit.WebView

abstract class ProgressWebChromeClient : WebChromeClient() {

    abstract fun onProgressFinished()

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        if (newProgress == 100) onProgressFinished()
    }
}
