/*
 * Keeps the parsed HttpData response together with the exception, so a handler that catches it can
 * still read the server's result through getHttpData.
 */
package com.brisavia.jxb.exception;

import com.hjq.http.exception.HttpException;
import com.brisavia.jxb.model.HttpData;

/**
 *    desc   : 请求成功，但是返回码失败异常
 */
public final class ResultException extends HttpException {

    private final HttpData<?> mData;

    public ResultException(String message, HttpData<?> data) {
        super(message);
        mData = data;
    }

    public ResultException(String message, Throwable cause, HttpData<?> data) {
        super(message, cause);
        mData = data;
    }

    public HttpData<?> getHttpData() {
        return mData;
    }
}
