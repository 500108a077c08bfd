/*
 * Sends a JSON body by POST and reports the outcome through the same listener interface as
 * PostWithRequestParam. It reuses that class's PostResponseHandler for the loader and the
 * callbacks.
 */
package com.dormerix.apis;

import android.content.Context;

import org.json.JSONObject;

public class PostWithJson {

    private PostWithRequestParam.OnPostWithReqParamServiceCallListener listener;
    private Context context;
    private String url;
    private JSONObject json;
    private boolean isLoaderRequired;

    public PostWithJson(Context context, String url, JSONObject json, boolean isLoaderRequired, PostWithRequestParam.OnPostWithReqParamServiceCallListener listener) {
        this.listener = listener;
        this.context = context;
        this.url = url;
        this.json = json;
        this.isLoaderRequired = isLoaderRequired;
    }

    public void execute() {
        // When the connectivity check reports no connection, execute returns before any request is
        // made, and the listener is never called.
        if (!ConnectionDetector.internetCheck(context, true)) {
            return;
        }
        HttpRequestHandler.getInstance().postWithJason(context, url, json,
                new PostWithRequestParam.PostResponseHandler(context, isLoaderRequired, listener));
    }
}
