/*
 * Signs in through the form and checks three cases: a good password stores the family in Session
 * and opens the main screen, a wrong one shows the server's reason and stores nothing, and an
 * empty field is named before any request. The shared Session is cleared before each test.
 */
package com.dormerix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.dormerix.R;
import com.dormerix.ScreenTest;
import com.dormerix.main.MainActivity;
import com.dormerix.util.Session;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInActivityTest extends ScreenTest {

    @Before
    public void signedOut() {
        // Session is a single shared instance, so a family stored by an earlier test would
        // otherwise still be present.
        Session.getInstance().setFamilyDetail(null);
    }

    /**
     * Launches the sign-in form, fills both fields and presses sign in. It does not wait for any
     * answer.
     */
    private SignInActivity signIn(String familyId, String password) {
        SignInActivity activity = launch(SignInActivity.class, null);
        ((EditText) activity.findViewById(R.id.main_member_id)).setText(familyId);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.sign_in).performClick();
        return activity;
    }

    @Test
    public void signInKeepsTheFamilyAndOpensTheMainScreen() throws Exception {
        SignInActivity activity = signIn("1001", "patel1001");
        // The form finishes only after a sign-in that succeeded.
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
        // The session keeps the family as a JSON string holding the main member.
        JSONObject family = new JSONObject(Session.getInstance().getFamilyDetail());
        assertEquals("1001", family.getJSONObject("main_member").getString("main_member_id"));
    }

    @Test
    public void refusedSignInShowsWhyAndKeepsNothing() {
        SignInActivity activity = signIn("1001", "wrong");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(Session.getInstance().getFamilyDetail());
        // After a refusal the form stays open so the user can try again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldSaysWhichIsMissing() {
        // A single space counts as empty. The toast is read without waiting, because the empty
        // check shows it at the click itself.
        signIn(" ", "patel1001");
        assertEquals("Please enter your family id", ShadowToast.getTextOfLatestToast());
        signIn("1001", "");
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        assertNull(Session.getInstance().getFamilyDetail());
    }
}
