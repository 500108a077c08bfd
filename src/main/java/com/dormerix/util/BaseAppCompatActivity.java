/*
 * Common base activity; onCreate only defers to AppCompatActivity, so subclasses get plain
 * AppCompat behaviour.
 */
package com.dormerix.util;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
