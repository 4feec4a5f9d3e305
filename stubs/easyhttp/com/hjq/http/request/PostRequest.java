// Stand-in for EasyHttp (com.hjq.http), which no registry serves: a POST with a JSON body, a form
// of the request's fields, or a multipart upload when a field holds a File.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

public final class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(LifecycleOwner owner) {
        super(owner, "POST");
    }

    public PostRequest json(String json) {
        mJson = json;
        return this;
    }
}
