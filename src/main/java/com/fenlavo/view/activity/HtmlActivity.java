/*
 * Shows a single URL in an embedded WebView with JavaScript enabled. start puts the URL into the
 * launch intent, and onCreate then runs initLayout, which inflates the layout, binds the views and
 * configures the WebView to load that URL. A progress bar is shown while the page loads and hidden
 * when the chrome client reports completion, and Back walks the WebView history before leaving the
 * screen.
 */
package com.fenlavo.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenlavo.view.R;
import com.fenlavo.view.util.ActivityLauncher;
import com.fenlavo.view.util.ProgressWebChromeClient;
import com.sdk.util.StringUtils;

public class HtmlActivity extends BaseActivity {

    public static void start(final String url) {
        // A null or empty URL launches nothing.
        if (StringUtils.isNotEmpty(url)) {
            ActivityLauncher.launch(HtmlActivity.class, new ActivityLauncher.IntentConfigurer() {
                @Override
                public void configure(Intent intent) {
                    intent.putExtra(URL_KEY, url);
                }
            });
        }
    }

    private static final String URL_KEY = "URL_KEY";

    protected WebView webView;
    protected ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout();
    }

    protected void initLayout() {
        setContentView(R.layout.sdk_activity_html);

        // Views must be bound before setupWebView, which dereferences webView and, through
        // createChromeClient, the progress bar.
        bindViews();
        setupWebView();
    }

    protected void bindViews() {
        webView = findViewById(R.id.sdk_web_view);
        progressBar = findViewById(R.id.progress_bar);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(createChromeClient());

        webView.loadUrl(getUrl());
    }

    protected String getUrl() {
        // Returns null when the activity was started without the extra, and that value is passed
        // straight to loadUrl.
        return (getIntent() != null) ? getIntent().getStringExtra(URL_KEY) : null;
    }

    protected WebChromeClient createChromeClient() {
        showProgress();

        return new ProgressWebChromeClient() {
            @Override
            public void onProgressFinished() {
                HtmlActivity.this.hideProgress();
            }
        };
    }

    @Override
    public void showProgress() {
        // Null-checked so the call does nothing if the layout has no progress bar or views are not
        // bound yet.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
