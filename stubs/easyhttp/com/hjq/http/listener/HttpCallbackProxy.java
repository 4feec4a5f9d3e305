// Stand-in for EasyHttp (com.hjq.http), which no registry serves: passes a request's callbacks on to
// another listener (a screen); subclasses take the answer in their own type.
package com.hjq.http.listener;

import com.hjq.http.config.IRequestApi;

public class HttpCallbackProxy<T> implements OnHttpListener<T> {

    private final OnHttpListener mListener;

    public HttpCallbackProxy(OnHttpListener listener) {
        mListener = listener;
    }

    @Override
    public void onHttpStart(IRequestApi api) {
        mListener.onHttpStart(api);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHttpSuccess(T result) {
        mListener.onHttpSuccess(result);
    }

    @Override
    public void onHttpFail(Throwable throwable) {
        mListener.onHttpFail(throwable);
    }

    @Override
    public void onHttpEnd(IRequestApi api) {
        mListener.onHttpEnd(api);
    }
}
