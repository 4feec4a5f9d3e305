/*
 * Displays the account statement as a web page: it builds the URL from a string resource plus a
 * config flag and the saved token, keeps every followed link inside the same WebView, and passes
 * the activity's pause and resume on to it. onDestroy blanks, clears and detaches the WebView
 * before destroying it.
 */
package com.brisavia.jxb.activity.dealer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.tencent.mmkv.MMKV;

public class AccountStatementWebActivity extends BaseActivity{

    private WebView webViewAccountStatement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_statement_web);
        initImmersionBar();

        initView();
    }

    private void initView() {
        webViewAccountStatement = findViewById(R.id.web_view_account_statement);
        ImageView iv_back_account_statement_web = findViewById(R.id.iv_back_account_statement_web);
        iv_back_account_statement_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!BtnFastClickUtils.isFastClick()){
                    finish();
                }
            }
        });

        WebSettings settings = webViewAccountStatement.getSettings();
        //设置能够解析Javascript
        settings.setJavaScriptEnabled(true);
        //调整到适合webview的大小
        settings.setUseWideViewPort(true);
        //缩放至屏幕大小
        settings.setLoadWithOverviewMode(true);

        //设置默认字体大小
        settings.setDefaultFontSize(14);
        //不能够缩放
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(true);

        settings.setLoadsImagesAutomatically(true);//支持自动加载图片

        // The token comes from MMKV, or is empty if none is saved; for a token abc the URL becomes
        // the resource URL followed by ?config=pro&token=abc.
        String token = MMKV.defaultMMKV().getString("token", "");
        String url = getString(R.string.account_statement_url) + "?config=pro&token="+token;

        webViewAccountStatement.loadUrl(url);

        // Loading each requested URL in this view and returning true keeps navigation inside the
        // WebView instead of handing links to another app.
        webViewAccountStatement.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding the lifecycle lets the WebView pause its processing while the activity is in
        // the background and start again on resume.
        webViewAccountStatement.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webViewAccountStatement.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webViewAccountStatement != null) {
            // A blank page is loaded before history and cache are cleared, and the view is removed
            // from its parent before destroy; nulling the field makes the null check skip this
            // block if it runs again.
            webViewAccountStatement.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webViewAccountStatement.clearHistory();
            webViewAccountStatement.clearCache(true);
            ((ViewGroup) webViewAccountStatement.getParent()).removeView(webViewAccountStatement);
            webViewAccountStatement.destroy();
            webViewAccountStatement = null;
        }
    }

}
