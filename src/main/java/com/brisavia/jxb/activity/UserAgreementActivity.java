/*
 * Shows the user agreement web page in a WebView with JavaScript on and zoom off. The WebView
 * follows the activity's pause and resume, and onDestroy blanks it, clears it, detaches it and
 * destroys it. Links tapped inside the page load in the same WebView.
 */
package com.brisavia.jxb.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brisavia.jxb.R;
import com.brisavia.jxb.utils.BtnFastClickUtils;

/**
 * @description 用户协议
 */
public class UserAgreementActivity extends BaseActivity {
    private WebView webViewUserAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        initImmersionBar();
        initView();
    }

    private void initView() {
        webViewUserAgreement = findViewById(R.id.web_view_user_agreement);
        findViewById(R.id.iv_back_user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                finish();
            }
        });

        WebSettings webSettings = webViewUserAgreement.getSettings();
        // 设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport combined with overview mode scales the page so its full width fits the
        // screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The size is given in CSS pixels; the WebView applies the device's density and text
        // zoom itself.
        webSettings.setDefaultFontSize(14);    //设置默认字体大小
        // With built-in zoom off, setDisplayZoomControls(true) has no visible effect, because the
        // on-screen controls only belong to built-in zoom.
        webSettings.setSupportZoom(false);   //是否支持变焦
        webSettings.setBuiltInZoomControls(false); // 设置支持缩放(设置是否能够进行放大缩小)
        webSettings.setDisplayZoomControls(true);   //是否显示缩放控件
        webSettings.setLoadsImagesAutomatically(true);

        //指明webView加载什么样的网页
        webViewUserAgreement.loadUrl("https://app.vendor.example/privacy/xieyi.html");
        //确定点击一个连接后，调用哪个URL进行解析，在重写的类中做了这件事情
        webViewUserAgreement.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding the activity lifecycle lets the WebView pause its page processing while the
        // screen is not visible.
        webViewUserAgreement.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webViewUserAgreement.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webViewUserAgreement != null) {
            // A blank page is loaded first so the agreement page stops running before its history
            // and cache are cleared; clearCache(true) also removes the disk cache.
            webViewUserAgreement.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webViewUserAgreement.clearHistory();
            webViewUserAgreement.clearCache(true);

            ((ViewGroup) webViewUserAgreement.getParent()).removeView(webViewUserAgreement);
            webViewUserAgreement.destroy();

            webViewUserAgreement = null;
        }
    }
}
