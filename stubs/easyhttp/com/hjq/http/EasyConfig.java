// Stand-in for EasyHttp (com.hjq.http), which no registry serves: the client and the server that
// every request goes to, set once by the Application.
package com.hjq.http;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static EasyConfig sConfig;

    private final OkHttpClient mClient;
    private String mServer;

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig is not set up");
        }
        return sConfig;
    }

    public EasyConfig setServer(String server) {
        mServer = server;
        return this;
    }

    public void into() {
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    /** A path on the configured server, or the URL itself when it is whole. */
    public String url(String api) {
        return api.startsWith("http://") || api.startsWith("https://") ? api : mServer + api;
    }
}
