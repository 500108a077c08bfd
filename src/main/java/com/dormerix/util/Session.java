/*
 * Persists one string under the "code" key in the app's default SharedPreferences, exposed as the
 * family detail. The singleton takes its Context from my_application, so getInstance needs the
 * application's onCreate to have run first.
 */
package com.dormerix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Session {

    private static Session instance;

    private static final String KEY_USER_CODE = "code";

    private SharedPreferences preferences;

    private Session(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session(my_application.getInstance());
        }
        return instance;
    }

    public String getFamilyDetail() {
        // Returns null until a value has been stored.
        return preferences.getString(KEY_USER_CODE, null);
    }

    public void setFamilyDetail(String familyDetail) {
        // apply writes to disk asynchronously, but getFamilyDetail sees the new value at once.
        preferences.edit().putString(KEY_USER_CODE, familyDetail).apply();
    }
}
