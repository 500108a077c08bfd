/*
 * Decides where the app starts. It reads the stored family detail, fetches the settings from the
 * server and compares the server's version_no with Constant.APP_VERSION. If the server version is
 * newer, it shows an update dialog. Otherwise it goes to MainActivity when a family detail was
 * stored, else to SignInActivity, and finishes the splash. A failed request shows a toast and
 * closes the splash.
 */
package com.dormerix.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.dormerix.R;
import com.dormerix.apis.GetCall;
import com.dormerix.apis.Globals;
import com.dormerix.login.SignInActivity;
import com.dormerix.util.Constant;
import com.dormerix.util.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {

    String familyDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Read once before the request, so the routing below uses the session as it was at launch.
        familyDetail = Session.getInstance().getFamilyDetail();

        getData("https://community.example/api/settings");

    }

    public void getData(String url) {

        GetCall getCall = new GetCall(this, url, true, new GetCall.OnGetServiceCallListener() {

            @Override
            public void onSucceedToGetCall(JSONObject object) {
                Log.e("TAG", "" + object);
                try {

                    // version_no arrives as a string and is parsed as a float for a numeric
                    // comparison; a server value equal to APP_VERSION counts as current and skips
                    // the dialog.
                    float versionCode = Float.parseFloat(object.getJSONObject("settings").getString("version_no"));
                    if (versionCode>Constant.APP_VERSION){
                        Globals.showDialog(SplashScreen.this, new Globals.OnDialogClickListener() {
                            @Override
                            public void OnDialogPositiveClick(int tag) {
                                // Opens the store listing for this package id through the market
                                // scheme; the splash stays open behind it.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dormerix"));
                                startActivity(intent);
                            }

                            @Override
                            public void OnDialogNegativeClick() {
                                // Cancelling closes the splash, so an outdated install does not
                                // continue into the app.
                                finish();

                            }
                        }, "Update Application", "A New Update is Available", "UPDATE", "CANCEL", true, false, 0, Gravity.CENTER);

                    } else {
                        // A null familyDetail means no signed-in family was stored, so the user
                        // goes to sign-in.
                        if (familyDetail!= null){
                            Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else{
                            Intent intent = new Intent(SplashScreen.this, SignInActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }

                } catch (JSONException e) {
                    // If settings or version_no is missing, the error is only logged and the
                    // splash stays on screen without navigating.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailedToGetCall() {
                Globals.showToast(SplashScreen.this, "Could not reach the server, please try again later");
                finish();
            }
        });

        // The request is sent only here; the callbacks above run when it finishes.
        getCall.doRequest();
    }
}
