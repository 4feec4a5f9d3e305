package com.brisavia.jxb;

import android.app.Application;

import com.hjq.http.EasyConfig;
import com.hjq.toast.Toaster;
import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;

/**
 * Sets up, before any screen, the key-value store, the toasts and the HTTP client with the
 * server's address (R.string.server_url).
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        Toaster.init(this);
        EasyConfig.with(new OkHttpClient()).setServer(getString(R.string.server_url)).into();
    }
}
