/*
 * Application with multidex support that records itself in a static field during onCreate, so code
 * without a Context, such as Session, can reach it through getInstance; before that it returns
 * null.
 */
package com.dormerix.util;

import androidx.multidex.MultiDexApplication;

public class my_application extends MultiDexApplication {

    private static my_application instance;

    public static final String TAG = my_application.class
            .getSimpleName();

    public static synchronized my_application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

    }

}
