/*
 * Walks the member screens over the test data. The main-member list, chosen by village and city
 * extras, opens FamilyMemberActivity with the family id when a row is tapped, and a family row
 * then opens MemberDetailActivity. Each next screen is launched from the intent the previous one
 * started. The name search must keep to the chosen city. Adapter rows rebound from one member to
 * another must not keep views or a call action from the earlier member.
 */
package com.dormerix.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.ScreenTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainMemberActivityTest extends ScreenTest {

    @Test
    public void mainMembersOfTheCityOpenTheirFamilyAndItsMembersTheirDetails() {
        // The detail screen later shows NAME as its village and CITY_NAME as its city, so these
        // extras must travel through both following intents.
        Intent intent = new Intent().putExtra("ID", "1").putExtra("NAME", "કંથરાવી").putExtra("CITY_ID", "2").putExtra("CITY_NAME", "વડોદરા");
        MainMemberActivity members = launch(MainMemberActivity.class, intent);
        RecyclerView list = members.findViewById(R.id.recycler_view_village);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Desai Suresh Natubhai Govindbhai\n1003\n5550103001\n", texts(list.getChildAt(0)));

        list.getChildAt(0).performClick();
        Intent family = started(members);
        assertEquals("1003", family.getStringExtra("Family_Id"));
        FamilyMemberActivity familyScreen = launch(FamilyMemberActivity.class, family);
        RecyclerView familyList = familyScreen.findViewById(R.id.recycler_view_village);
        waitUntil(() -> familyList.getChildCount() == 2);
        assertTrue(texts(familyList.getChildAt(1)).startsWith("Desai Ravi Suresh Natubhai\n"));
        assertEquals(View.GONE, familyList.getChildAt(1).findViewById(R.id.edit).getVisibility());
        reloadsOnRefresh(familyScreen, familyList);

        familyList.getChildAt(1).performClick();
        Intent detail = started(familyScreen);
        assertEquals("member", detail.getStringExtra("from"));
        MemberDetailActivity detailScreen = launch(MemberDetailActivity.class, detail);
        assertEquals("Desai Ravi Suresh Natubhai", ((TextView) detailScreen.findViewById(R.id.Full_Name)).getText().toString());
        assertEquals("કંથરાવી", ((TextView) detailScreen.findViewById(R.id.Village)).getText().toString());
        assertEquals("વડોદરા", ((TextView) detailScreen.findViewById(R.id.City)).getText().toString());
        assertEquals("Male", ((TextView) detailScreen.findViewById(R.id.Gender)).getText().toString());
        assertEquals(View.GONE, detailScreen.findViewById(R.id.rl_image).getVisibility());
    }

    @Test
    public void nameSearchStaysInTheCity() {
        Intent intent = new Intent().putExtra("ID", "1").putExtra("NAME", "કંથરાવી").putExtra("CITY_ID", "2").putExtra("CITY_NAME", "વડોદરા");
        MainMemberActivity members = launch(MainMemberActivity.class, intent);
        RecyclerView list = members.findViewById(R.id.recycler_view_village);
        waitUntil(() -> list.getChildCount() == 1);
        // The not-found view and the list swap visibility: a search with no hit shows the first
        // and hides the second.
        View notFound = members.findViewById(R.id.li_data_not_found);

        // Ramesh is a main member of the village, in another city
        ((EditText) members.findViewById(R.id.tx_name)).setText("ramesh");
        members.findViewById(R.id.search).performClick();
        waitUntil(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        ((EditText) members.findViewById(R.id.tx_name)).setText("sur");
        members.findViewById(R.id.search).performClick();
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertTrue(texts(list).startsWith("Desai Suresh"));
    }

    @Test
    public void reusedRowsShowAndCallOnlyWhatTheirNewMemberHas() throws Exception {
        // A bare Activity serves only as the adapters' context, so their rows are checked apart
        // from the real screens.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // With CALL_PHONE granted, the absence of a started intent at the end points at the member
        // having no number rather than at a refused permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Nisha has no occupation and no number, Ramesh has both
        JSONObject family = new JSONObject().put("members", new JSONArray().put(member("1001", 3)).put(member("1001", 0)));
        // Position 0 is Nisha and position 1 is Ramesh, so the row ends on Ramesh: his family id,
        // village and city views must be visible again, and his occupation and number must show.
        View row = rebound(new FamilyMemberAdapter(screen, family, "v", "c", "member"), screen, 0, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.family_id).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.village_city).getVisibility());
        assertEquals("Patel Ramesh Kanubhai Mohanbhai\nFarmer\n5550101001\n", texts(row));

        JSONArray mainMembers = new JSONArray().put(member("1001", 0)).put(member("1001", 3));
        // The order is reversed here, so the row ends on Nisha, who has no number, after showing
        // Ramesh, who has one.
        row = rebound(new MainMemberAdapter(screen, mainMembers, "v", "c"), screen, 0, 1);
        row.findViewById(R.id.call).performClick();
        // Null means the tap started no activity, so no call went out for Nisha.
        assertNull(started(screen));
    }
}
