// Stand-in for EasyHttp (com.hjq.http), which no registry serves: a request names its path.
package com.hjq.http.config;

public interface IRequestApi {

    /** The path after the configured server, or a whole URL. */
    String getApi();
}
