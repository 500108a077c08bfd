/*
 * Process-wide wrapper around one AsyncHttpClient, reached through getInstance, offering GET,
 * JSON-body POST and params POST, plus helpers for a login JSON body, an image upload parameter
 * set and a progress spinner. Requests started with a Context can later be cancelled as a group by
 * calling cancelRequest with that same Context. Several methods catch exceptions and only log
 * them.
 */
package com.dormerix.apis;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;

import org.json.JSONObject;

public class HttpRequestHandler {

    public String TAG = getClass().getName();

    private static final String HEADER_TYPE_JSON = "application/json";

    private static HttpRequestHandler mInstance;

    private final AsyncHttpClient client;

    private HttpRequestHandler() {
        client = new AsyncHttpClient();
        // The timeout is 30000 milliseconds, i.e. 30 seconds.
        client.setTimeout(30000);
    }

    /**
     * The instance is created lazily on the first call, without locking. After that every caller
     * gets the same instance and so the same client and timeout.
     */
    public static HttpRequestHandler getInstance() {
        if (mInstance == null) {
            mInstance = new HttpRequestHandler();
        }
        return mInstance;
    }

    public void get(Context context, String url, AsyncHttpResponseHandler handler) {
        try {
            client.get(context, url, handler);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }


    public void postWithJason(Context context, String url, JSONObject json, AsyncHttpResponseHandler handler) {
        try {
            // The JSON is sent as a UTF-8 string body with content type application/json.
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            client.post(context, url, entity, HEADER_TYPE_JSON, handler);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    public void postWithReqestParam(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, params, handler);
    }

    /**
     * Behaves the same as postWithJason but is visible only inside this package.
     */
    void post(Context context, String url, JSONObject json, AsyncHttpResponseHandler handler) {
        try {
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            client.post(context, url, entity, HEADER_TYPE_JSON, handler);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Builds a body with the keys main_member_id and password.
     */
    public JSONObject getLoginUserJson(String familyId, String password) {
        JSONObject json = new JSONObject();
        try {
            json.put("main_member_id", familyId);
            json.put("password", password);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        return json;
    }

    public void cancelRequest(Context context) {
        // Cancels every pending request started with this Context; true allows interrupting
        // requests already running.
        client.cancelRequests(context, true);
    }

    public RequestParams getImageParams(File file) {
        RequestParams params = new RequestParams();
        try {
            // RequestParams.put throws FileNotFoundException for a missing file; the exception is
            // logged and the params come back without an image entry.
            params.put("image", file);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        return params;
    }

    public ACProgressFlower getProgressBar(Context context) {
        ACProgressFlower dialog = new ACProgressFlower.Builder(context)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .petalThickness(5)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        // Not cancelable by the user, so the caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }


}
