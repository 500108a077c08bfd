/*
 * Signs a family in with its family id and password. The button checks both fields for blank text
 * and shows a toast for the first empty one. Only when both are filled does signIn build the login
 * JSON through HttpRequestHandler and POST it with PostWithJson, with the loader shown. A reply
 * flagged as success has its user object saved into Session as text, which the profile screens
 * later parse, and MainActivity replaces this screen. Any other reply, or a failed call, shows its
 * message as a toast.
 */
package com.dormerix.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dormerix.R;
import com.dormerix.apis.Globals;
import com.dormerix.apis.HttpRequestHandler;
import com.dormerix.apis.PostWithJson;
import com.dormerix.apis.PostWithRequestParam;
import com.dormerix.main.MainActivity;
import com.dormerix.util.Constant;
import com.dormerix.util.Session;
import com.dormerix.util.UtilsValidation;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends AppCompatActivity {
    EditText main_member_id, password;
    RelativeLayout sign_in;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        getSupportActionBar().setTitle("Sign In");

        main_member_id = findViewById(R.id.main_member_id);
        password = findViewById(R.id.password);
        sign_in = findViewById(R.id.sign_in);

        sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is checked first, so with both fields blank only the id message appears.
                if (UtilsValidation.validateEmptyEditText(main_member_id)) {
                    Globals.showToast(SignInActivity.this, "Please enter your family id");
                } else if (UtilsValidation.validateEmptyEditText(password)) {
                    Globals.showToast(SignInActivity.this, "Please enter your password");
                } else {
                    signIn("https://community.example/api/login");
                }
            }
        });
    }

    public void signIn(String url) {
        // The id is trimmed but the password is sent exactly as typed, so its spaces count. A
        // password of only spaces has already failed the blank check.
        JSONObject json = HttpRequestHandler.getInstance().getLoginUserJson(main_member_id.getText().toString().trim(), password.getText().toString());
        new PostWithJson(this, url, json, true, new PostWithRequestParam.OnPostWithReqParamServiceCallListener() {
            @Override
            public void onSucceedToPostCall(JSONObject response) {
                try {
                    // getBoolean throws when the flag is missing, and the exception is only
                    // logged, so such a reply neither signs in nor shows a message.
                    if (response.getBoolean(Constant.AW_IsSuccess)) {
                        // The family is saved before MainActivity starts, so screens opened from
                        // there find the family detail.
                        Session.getInstance().setFamilyDetail(response.getJSONObject(Constant.AW_User).toString());
                        startActivity(new Intent(SignInActivity.this, MainActivity.class));
                        // finish removes the sign-in screen, so Back from the main screen does not
                        // return to it.
                        finish();
                    } else {
                        Globals.showToast(SignInActivity.this, response.getString(Constant.AW_Message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailedToPostCall(int statusCode, String message) {
                // message may be the throwable's own text when the server sent none.
                Globals.showToast(SignInActivity.this, message);
            }
        }).execute();
    }
}
