/*
 * Opens the address passed in the intent in a WebView with JavaScript and DOM storage on, fitted
 * to the screen width. A plain WebViewClient keeps navigation inside the view. Back first steps
 * through the WebView's own history and closes the screen only when none is left. On destroy the
 * view is detached from its parent and destroyed.
 */
package com.brisavia.jxb.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brisavia.jxb.R;
import com.brisavia.jxb.utils.BtnFastClickUtils;

/**
 * Shows the page whose address comes in the extra "url" (a message's link).
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initImmersionBar();
        webView = findViewById(R.id.web_view);
        findViewById(R.id.iv_back_web_view).setOnClickListener(view -> {
            if (!BtnFastClickUtils.isFastClick()) {
                finish();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // DOM storage lets loaded pages use web storage; PrivacyPolicyActivity does not turn it
        // on.
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }
}
