/*
 * Sends form parameters by POST through HttpRequestHandler and turns the JSON reply into one of
 * two listener calls. Success passes the parsed object; failure passes a status code and a
 * message. PostResponseHandler, also used by PostWithJson, owns an optional progress dialog that
 * it shows when the request starts and dismisses when it finishes. The caller builds the object
 * and then calls execute. If the connectivity check fails, no request is sent and the listener
 * hears nothing.
 */
package com.dormerix.apis;

import android.content.Context;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.dormerix.util.Constant;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostWithRequestParam {

    private OnPostWithReqParamServiceCallListener listener;
    private Context context;
    private String url;
    private RequestParams params;
    private boolean isLoaderRequired;

    public PostWithRequestParam(Context context, String url, RequestParams params, boolean isLoaderRequired, OnPostWithReqParamServiceCallListener listener) {
        this.listener = listener;
        this.context = context;
        this.url = url;
        this.params = params;
        this.isLoaderRequired = isLoaderRequired;
    }

    /**
     * The callback contract for both POST helpers; in a failure, statusCode is whatever the HTTP
     * library reports with it.
     */
    public interface OnPostWithReqParamServiceCallListener {
        void onSucceedToPostCall(JSONObject response);

        void onFailedToPostCall(int statusCode, String message);
    }

    public void execute() {
        if (!ConnectionDetector.internetCheck(context, true)) {
            return;
        }
        HttpRequestHandler.getInstance().postWithReqestParam(url, params, new PostResponseHandler(context, isLoaderRequired, listener));
    }

    // Shows the loader while a POST runs and hands its answer to the listener
    static class PostResponseHandler extends JsonHttpResponseHandler {
        private final OnPostWithReqParamServiceCallListener listener;
        /**
         * Stays null when no loader was asked for or no context was given, which is why every show
         * or dismiss checks it first.
         */
        private ACProgressFlower dialog;

        PostResponseHandler(Context context, boolean isLoaderRequired, OnPostWithReqParamServiceCallListener listener) {
            this.listener = listener;
            // A null context cannot host a dialog, so the handler then runs without one.
            if (isLoaderRequired && context != null) {
                dialog = HttpRequestHandler.getInstance().getProgressBar(context);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // The isShowing check keeps show from being called on a dialog that is already open.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void onFinish() {
            // onFinish runs after success and after failure alike, so the dialog is dismissed on
            // either path.
            super.onFinish();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            listener.onSucceedToPostCall(response);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // Uses the server's own text when the error body is a JSON object that carries the
            // message key. Otherwise it falls back to the throwable's message. For example, an
            // error body holding that key with a text passes that text on, whatever the status
            // code.
            listener.onFailedToPostCall(statusCode, errorResponse != null && errorResponse.has(Constant.AW_Message)
                    ? errorResponse.optString(Constant.AW_Message) : throwable.getMessage());
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            // An array error body is not searched for the message key, so only the throwable's
            // message is passed on.
            listener.onFailedToPostCall(statusCode, throwable.getMessage());
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Handles a plain-text error body, which is never parsed, so the throwable's message
            // is used here too.
            listener.onFailedToPostCall(statusCode, throwable.getMessage());
        }
    }
}
