/*
 * Checks where the splash screen sends the user once it finishes. With the session's family detail
 * left as set up, it starts MainActivity. With that detail cleared, it starts SignInActivity. When
 * its settings request fails, it shows a toast and starts nothing.
 */
package com.dormerix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dormerix.ScreenTest;
import com.dormerix.login.SignInActivity;
import com.dormerix.util.Session;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SplashScreenTest extends ScreenTest {

    @Test
    public void startOpensMainScreenForSignedInFamily() {
        SplashScreen splash = launch(SplashScreen.class, null);
        waitUntil(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void startOpensSignInWithoutFamily() {
        Session.getInstance().setFamilyDetail(null);
        SplashScreen splash = launch(SplashScreen.class, null);
        waitUntil(() -> splash.isFinishing());
        assertEquals(SignInActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void failedSettingsRequestSaysSoAndCloses() {
        // The activity is built but not created, so its own lifecycle sends no request and the
        // only request is the direct getData call with a path that is expected to fail.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).get();
        splash.getData("https://community.example/api/no-such-path");
        waitUntil(() -> splash.isFinishing());
        assertEquals("Could not reach the server, please try again later", ShadowToast.getTextOfLatestToast());
        assertNull(started(splash));
    }
}
