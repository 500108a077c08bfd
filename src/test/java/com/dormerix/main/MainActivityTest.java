/*
 * Drives the main screen's drawer. The tests check the family shown in its header, each entry's
 * fragment and action bar title, refresh on the drawer's lists, and log out. The last test sends a
 * missing or unreadable stored family straight to sign-in. The helper shown decides when a
 * swapped-in fragment is ready, including the dashboard's slides.
 */
package com.dormerix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.ScreenTest;
import com.dormerix.advertisments.AdvertiseFragment;
import com.dormerix.blood_group.BloodGroupFragment;
import com.dormerix.city_village.VillageFragment;
import com.dormerix.commitee.CommiteeFragment;
import com.dormerix.dashboard.HomeFragment;
import com.dormerix.donor.DonorFragment;
import com.dormerix.event_gallery.EventFragment;
import com.dormerix.login.FamilyProfileFragment;
import com.dormerix.login.SignInActivity;
import com.dormerix.metrimony.MetromonyFragment;
import com.dormerix.util.Session;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ScreenTest {

    @Test
    public void drawerShowsTheFamilyAndSwapsInEachScreen() {
        MainActivity main = launchMain();
        // The header shows the signed-in family's main member name and family id.
        assertEquals("Patel Ramesh Kanubhai", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("1001", ((TextView) main.findViewById(R.id.user_id)).getText().toString());
        // Each entry holds the drawer item's id, the fragment expected in content_frame, and the
        // action bar title.
        Object[][] entries = {{R.id.member, VillageFragment.class, "Village"}, {R.id.family_profile, FamilyProfileFragment.class, "Family Profile"},
                {R.id.event, EventFragment.class, "Events"}, {R.id.blood_group, BloodGroupFragment.class, "Blood Group"},
                {R.id.Commitee_Members, CommiteeFragment.class, "Commitee"}, {R.id.advertisement, AdvertiseFragment.class, "Advertisement"},
                {R.id.contact_us, ContactFragment.class, "Contact Us"}, {R.id.metromony, MetromonyFragment.class, "matrimony"},
                {R.id.home, HomeFragment.class, "Dashboard"}, {R.id.donor, DonorFragment.class, "Donor"}};
        View drawer = main.findViewById(R.id.drawer);
        for (Object[] entry : entries) {
            // The search is made inside the drawer because ids such as member also exist on the
            // dashboard.
            drawer.findViewById((Integer) entry[0]).performClick();
            waitUntil(() -> shown(main, (Class<?>) entry[1]));
            assertEquals(entry[2], main.getSupportActionBar().getTitle());
        }
        // the donors come in sections by year
        waitUntil(() -> screen(main).contains("Hasmukh Patel"));
        // The (?s) flag lets .* cross line breaks; the pattern checks the year headers and the
        // order of the donors.
        assertTrue(screen(main).matches("(?s).*2025\\n.*Hasmukh Patel.*Natubhai Desai.*2024\\n.*Jayshree Shah.*"));
    }

    // the screen is in place, and the dashboard has its slides (it needs its activity for them)
    private static boolean shown(MainActivity main, Class<?> type) {
        // findFragmentById returns the fragment currently in content_frame. It is null until the
        // first one is added.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The class is compared exactly, so a subclass does not count. The dashboard also needs
        // both of its dots.
        return shown != null && shown.getClass() == type
                && (type != HomeFragment.class || ((ViewGroup) shown.getView().findViewById(R.id.pagesContainer)).getChildCount() == 2);
    }

    @Test
    public void drawerListsReloadOnRefresh() {
        MainActivity main = launchMain();
        Object[][] entries = {{R.id.member, VillageFragment.class}, {R.id.event, EventFragment.class},
                {R.id.donor, DonorFragment.class}, {R.id.Commitee_Members, CommiteeFragment.class}};
        for (Object[] entry : entries) {
            main.findViewById(R.id.drawer).findViewById((Integer) entry[0]).performClick();
            waitUntil(() -> shown(main, (Class<?>) entry[1]));
            RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.recycler_view_village);
            // The list's adapter is set only once its data has loaded, so the refresh is checked
            // only after that.
            waitUntil(() -> list.getAdapter() != null);
            reloadsOnRefresh(main, list);
        }
    }

    @Test
    public void logOutForgetsTheFamilyAndOpensSignIn() {
        MainActivity main = launchMain();
        main.findViewById(R.id.log_out).performClick();
        // Log out clears the stored family before it opens sign-in.
        assertNull(Session.getInstance().getFamilyDetail());
        assertEquals(SignInActivity.class.getName(), started(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void missingOrUnreadableFamilyOpensSignIn() {
        // Both a missing family and a JSON cut off part way must send the user to sign-in.
        for (String family : new String[]{null, "{\"main_member\":"}) {
            Session.getInstance().setFamilyDetail(family);
            // Only create() is run, because MainActivity starts sign-in and finishes during
            // creation.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
            assertEquals(SignInActivity.class.getName(), started(main).getComponent().getClassName());
            assertTrue(main.isFinishing());
        }
    }
}
