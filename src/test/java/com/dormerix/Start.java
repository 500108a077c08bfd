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
        JobTest.waitForServer();
        SplashScreen splash = JobTest.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        JobTest.waitUntil(() -> splash.isFinishing());
        Intent next = JobTest.started(splash);
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        JobTest.waitUntil(() -> true);
        System.out.println("\n== " + screen.getClass().getName() + ": " + screen.getTitle() + "\n" + JobTest.screen(screen));
    }
}
