// Stand-in for EasyHttp (com.hjq.http), which no registry serves: downloads a URL into a file with
// OkHttp, reporting start, progress and the outcome on the main thread.
package com.hjq.http.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadRequest {

    private final LifecycleOwner mOwner;
    private File mFile;
    private String mUrl;
    private OnDownloadListener mListener;
    private final Map<String, String> mHeaders = new HashMap<>();

    public DownloadRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    /** Downloads are GETs, the only method the code gives. */
    public DownloadRequest method(HttpMethod method) {
        // The method is ignored, so every download in this stub is a GET. EasyHttp's download
        // request sends with the method it is given.
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    /** The URL of a request's path on the server, its header fields as headers, the others as the query. */
    public DownloadRequest api(IRequestApi api) {
        HttpUrl.Builder url = HttpUrl.get(EasyConfig.getInstance().url(api.getApi())).newBuilder();
        for (Field field : api.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(api);
                if (value != null && field.isAnnotationPresent(HttpHeader.class)) {
                    mHeaders.put(field.getName(), String.valueOf(value));
                } else if (value != null) {
                    url.addQueryParameter(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
        }
        mUrl = url.build().toString();
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        mListener.onDownloadStart(mFile);
        Request.Builder request = new Request.Builder().url(EasyConfig.getInstance().url(mUrl));
        mHeaders.forEach(request::header);
        EasyConfig.getInstance().getClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> mListener.onDownloadFail(mFile, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        throw new IOException("HTTP " + answer.code());
                    }
                    File parent = mFile.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("cannot create " + parent);
                    }
                    long total = answer.body().contentLength();
                    long done = 0;
                    int last = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = answer.body().byteStream(); OutputStream out = new FileOutputStream(mFile)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != last) {
                                last = progress;
                                post(() -> mListener.onDownloadProgressChange(mFile, progress));
                            }
                        }
                    }
                    // Nothing is called after success or failure in this stub. EasyHttp's download
                    // listener also gets onDownloadEnd once either has come.
                    post(() -> mListener.onDownloadSuccess(mFile));
                } catch (IOException e) {
                    post(() -> mListener.onDownloadFail(mFile, e));
                }
            }
        });
    }

    private void post(Runnable runnable) {
        BaseRequest.MAIN.post(() -> {
            if (mOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                runnable.run();
            }
        });
    }
}
