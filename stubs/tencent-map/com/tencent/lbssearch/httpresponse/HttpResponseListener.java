// Stand-in for the Tencent map search (com.tencent.lbssearch), a web service built on the native map and not usable here.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {

    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
