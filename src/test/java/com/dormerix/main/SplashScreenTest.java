package com.dormerix.main;

import static org.junit.Assert.assertEquals;

import com.dormerix.JobTest;
import com.dormerix.login.SignInActivity;
import com.dormerix.util.Session;

import org.junit.Test;

public class SplashScreenTest extends JobTest {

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
}
