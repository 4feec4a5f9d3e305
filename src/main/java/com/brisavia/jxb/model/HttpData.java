package com.brisavia.jxb.model;

/**
 * The server's answer: a code (0 is success), a message and the data.
 */
public class HttpData<T> {

    private int code;
    private String message;
    private T data;
}
