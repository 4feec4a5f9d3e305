// Stand-in for EasyHttp (com.hjq.http), which no registry serves: sends a request with OkHttp to the
// configured server and hands the answer, parsed by Gson into the listener's type, to the listener
// on the main thread while its lifecycle owner lives.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.exception.HttpException;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseRequest<R extends BaseRequest<?>> {

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final LifecycleOwner mOwner;
    private final String mMethod;
    private IRequestApi mApi;
    String mJson;

    BaseRequest(LifecycleOwner owner, String method) {
        mOwner = owner;
        mMethod = method;
    }

    public R api(IRequestApi api) {
        mApi = api;
        return (R) this;
    }

    public R api(Class<? extends IRequestApi> type) {
        try {
            return api(type.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void request(OnHttpListener<?> listener) {
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        Type type = resultType(listener.getClass());
        callback.onHttpStart(mApi);
        Request request;
        try {
            request = build(callback);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            deliver(() -> callback.onHttpFail(new HttpException(e.getMessage(), e)), callback);
            return;
        }
        // When the owner is destroyed, this stub lets the call run on and only drops its callbacks
        // in deliver. EasyHttp cancels the owner's requests when it is destroyed.
        EasyConfig.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(() -> callback.onHttpFail(new HttpException(e.getMessage(), e)), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                response.close();
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                Object result;
                try {
                    // The body goes straight to Gson in the listener's type. EasyHttp instead
                    // hands the response to the request handler set in EasyConfig, which decides
                    // success, failure and parsing.
                    result = new Gson().fromJson(body, type);
                } catch (RuntimeException e) {
                    deliver(() -> callback.onHttpFail(new HttpException("data parse error", e)), callback);
                    return;
                }
                deliver(() -> callback.onHttpSuccess(result), callback);
            }
        });
    }

    private void deliver(Runnable runnable, OnHttpListener<Object> callback) {
        MAIN.post(() -> {
            if (alive()) {
                runnable.run();
                callback.onHttpEnd(mApi);
            }
        });
    }

    boolean alive() {
        return mOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    private Request build(OnHttpListener<Object> callback) throws IllegalAccessException {
        Request.Builder builder = new Request.Builder();
        Map<String, Object> params = new LinkedHashMap<>();
        // Only HttpHeader changes how a field is sent here. EasyHttp also honours its annotations
        // that ignore or rename a request field, and this stub reads none of them.
        for (Field field : mApi.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(mApi);
            if (value == null) {
                continue;
            }
            if (field.isAnnotationPresent(HttpHeader.class)) {
                builder.header(field.getName(), String.valueOf(value));
            } else {
                params.put(field.getName(), value);
            }
        }
        String url = EasyConfig.getInstance().url(mApi.getApi());
        if ("GET".equals(mMethod)) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            return builder.url(query.build()).get().build();
        }
        return builder.url(url).post(body(params, callback)).build();
    }

    private RequestBody body(Map<String, Object> params, OnHttpListener<Object> callback) {
        if (mJson != null) {
            return RequestBody.create(mJson, JSON);
        }
        if (params.values().stream().noneMatch(v -> v instanceof File)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            Object value = param.getValue();
            if (value instanceof File) {
                File file = (File) value;
                multipart.addFormDataPart(param.getKey(), file.getName(),
                        RequestBody.create(file, MediaType.get("application/octet-stream")));
            } else {
                multipart.addFormDataPart(param.getKey(), String.valueOf(value));
            }
        }
        RequestBody body = multipart.build();
        return callback instanceof OnUpdateListener ? new ProgressBody(body, (OnUpdateListener<?>) callback) : body;
    }

    /** The type that the listener takes its answer in: the type argument it gives the listener types. */
    private static Type resultType(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Type[] interfaces = c.getGenericInterfaces();
            Type[] candidates = new Type[interfaces.length + 1];
            candidates[0] = c.getGenericSuperclass();
            System.arraycopy(interfaces, 0, candidates, 1, interfaces.length);
            for (Type candidate : candidates) {
                if (candidate instanceof ParameterizedType) {
                    Type argument = ((ParameterizedType) candidate).getActualTypeArguments()[0];
                    if (argument instanceof Class || argument instanceof ParameterizedType) {
                        return argument;
                    }
                }
            }
        }
        return Object.class;
    }

    /** Counts the bytes of an upload as they go and reports the percentage on the main thread. */
    private final class ProgressBody extends RequestBody {

        private final RequestBody mBody;
        private final OnUpdateListener<?> mListener;

        ProgressBody(RequestBody body, OnUpdateListener<?> listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long mWritten;
                private int mProgress = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    mWritten += byteCount;
                    int progress = total > 0 ? (int) (mWritten * 100 / total) : 100;
                    if (progress != mProgress) {
                        mProgress = progress;
                        MAIN.post(() -> {
                            if (alive()) {
                                mListener.onUpdateProgressChange(progress);
                            }
                        });
                    }
                }
            });
            mBody.writeTo(counting);
            counting.flush();
        }
    }
}
