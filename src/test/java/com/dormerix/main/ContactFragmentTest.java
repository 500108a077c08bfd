/*
 * Opens the contact screen from the drawer and checks that tapping a number starts a call only
 * once CALL_PHONE is granted, and that the contact's address line is shown.
 */
package com.dormerix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ContactFragmentTest extends ScreenTest {

    @Test
    public void tapOnANumberCallsItOnceThePermissionIsHeld() {
        MainActivity main = launchMain();
        main.findViewById(R.id.contact_us).performClick();
        waitUntil(() -> screen(main).contains("Contact Person Six"));
        // The intent that opening the screen may have left is taken off here, so the null check
        // below concerns only the number tap.
        started(main);
        RecyclerView list = main.findViewById(R.id.recycler_view_village);
        View number = list.getChildAt(0).findViewById(R.id.contact);

        number.performClick();
        // Without the permission the tap starts nothing.
        assertNull(started(main));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        number.performClick();
        Intent call = started(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100001", call.getDataString());
        assertTrue(screen(main).contains("લાછડી, લાડોલ, મહેસાણા"));
    }
}
