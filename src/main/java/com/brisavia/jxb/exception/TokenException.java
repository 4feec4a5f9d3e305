/*
 * Both constructors only forward the message, and the cause when given, to HttpException; the
 * class adds no fields.
 */
package com.brisavia.jxb.exception;

import com.hjq.http.exception.HttpException;

/**
 * Token验证失败异常
 */
public final class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
