// Stand-in for EasyHttp (com.hjq.http), which no registry serves: the HTTP methods the code names.
package com.hjq.http.model;

public enum HttpMethod {
    GET
}
