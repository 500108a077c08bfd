/*
 * Wraps one GET request on the shared HttpRequestHandler client and reports the outcome to a
 * listener, optionally showing a blocking progress spinner while it runs. The caller builds a
 * GetCall and then calls doRequest. The spinner opens in the response handler's onStart and closes
 * in onFinish, around the success or failure callbacks.
 */
package com.dormerix.apis;

import android.content.Context;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCall {

    private OnGetServiceCallListener listener;
    private Context context;
    private String url;
    private boolean isLoaderRequired;
    /**
     * Spinner for the running request; it stays null when no loader is wanted, which turns the
     * show and dismiss steps into no-ops.
     */
    ACProgressFlower dialog;

    public GetCall(Context context, String url, boolean isLoaderRequired, OnGetServiceCallListener listener) {
        this.listener = listener;
        this.context = context;
        this.url = url;
        this.isLoaderRequired = isLoaderRequired;
    }

    public interface OnGetServiceCallListener {
        void onSucceedToGetCall(JSONObject response);

        void onFailedToGetCall();
    }

    public void doRequest() {

        // With no connection, the no-internet dialog is shown and the method returns before any
        // request, so neither listener callback runs.
        if (!ConnectionDetector.internetCheck(context, true)){
            return;
        }
        if (isLoaderRequired && context != null) {
            dialog = HttpRequestHandler.getInstance().getProgressBar(context);
        }

        HttpRequestHandler.getInstance().get(context, url, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            // Only a JSON object body reaches the listener as a success; other body shapes go to
            // handler overloads that are not overridden here.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                listener.onSucceedToGetCall(response);
            }

            // The three failure overloads handle an error body parsed as a JSON object, as a JSON
            // array, or left as a raw string. Each reports the same failure without arguments, so
            // the status code and body are not passed on.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                listener.onFailedToGetCall();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                listener.onFailedToGetCall();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                listener.onFailedToGetCall();
            }
        });
    }
}
