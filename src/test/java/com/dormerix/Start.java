package com.dormerix;

import android.app.Activity;
import android.content.Intent;

import com.dormerix.main.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The app's start, as a phone starts it, under Robolectric, its host here: the launcher activity
// runs against the API stand-in, and the screen it reaches is printed. Not a test: see the README.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // the splash screen calls the server on start, so the server must be answering before it
        // is launched
        ScreenTest.waitForServer();
        SplashScreen splash = ScreenTest.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        // the splash screen's next screen is only known once it has finished and started it
        ScreenTest.waitUntil(() -> splash.isFinishing());
        Intent next = ScreenTest.started(splash);
        // the next screen is built from the class named in that intent, and gets the intent
        // itself, as on a phone
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ScreenTest.waitUntil(() -> true);
        System.out.println("\n== " + screen.getClass().getName() + ": " + screen.getTitle() + "\n" + ScreenTest.screen(screen));
    }
}
