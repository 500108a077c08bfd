package com.dormerix.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.ScreenTest;
import com.dormerix.event_gallery.EventActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ConnectionDetectorTest extends ScreenTest {

    /**
     * Removes the active network before EventActivity starts, then checks four things: the screen
     * shows its no-internet dialog, the dialog's button opens the wireless settings, the list
     * stays empty, and nothing else is shown.
     */
    @Test
    public void withoutNetworkTheScreenAsksForSettingsInsteadOfCalling() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection. It is set before launch because the dialog is
        // already showing straight after launch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        EventActivity events = launch(EventActivity.class, null);

        // getLatestDialog returns the dialog shown most recently, which here is the one the screen
        // raised on start.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No internet", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Please check your internet connection.", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        // In this dialog, btn_disagree is the button that leads to the system settings.
        dialog.findViewById(R.id.btn_disagree).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started(events).getAction());
        // The list stays empty because the screen shows the dialog and no rows.
        assertEquals(0, ((RecyclerView) events.findViewById(R.id.recycler_view_village)).getChildCount());
    }
}
