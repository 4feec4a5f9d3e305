/*
 * Shows one fixed web page in a WebView with JavaScript on, a default font size of 14 and zoom
 * off. A plain WebViewClient keeps links opening inside the view. The WebView is paused and
 * resumed along with the screen. On destroy it is detached from its parent and then destroyed.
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
 * @description 隐私政策: shown like the user agreement (UserAgreementActivity), from its own page.
 */
public class PrivacyPolicyActivity extends BaseActivity {
    private WebView webViewPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        initImmersionBar();
        webViewPrivacyPolicy = findViewById(R.id.web_view_privacy_policy);
        findViewById(R.id.iv_back_privacy_policy).setOnClickListener(view -> {
            if (!BtnFastClickUtils.isFastClick()) {
                finish();
            }
        });
        WebSettings webSettings = webViewPrivacyPolicy.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lays the page out at its own width and zooms
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultFontSize(14);
        webSettings.setSupportZoom(false);
        // With no client set, a link could be handed to an outside browser; this keeps navigation
        // inside the view.
        webViewPrivacyPolicy.setWebViewClient(new WebViewClient());
        webViewPrivacyPolicy.loadUrl("https://app.vendor.example/privacy/yinsi.html");
    }

    @Override
    public void onPause() {
        super.onPause();
        webViewPrivacyPolicy.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webViewPrivacyPolicy.onResume();
    }

    @Override
    public void onDestroy() {
        // After the base screen closes any dialog, the WebView is removed from the layout and then
        // destroyed.
        super.onDestroy();
        ((ViewGroup) webViewPrivacyPolicy.getParent()).removeView(webViewPrivacyPolicy);
        webViewPrivacyPolicy.destroy();
    }
}
