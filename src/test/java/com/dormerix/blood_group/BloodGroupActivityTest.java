/*
 * Follows a blood group from its button to the list of its members. It then feeds filter answers
 * to that screen directly through onActivityResult and checks that its results narrow, empty and
 * widen again. The second test builds a BloodGroupAdapter on a bare activity, using member records
 * from the shared fixture, so that binding a row to a different member can be checked on its own.
 */
package com.dormerix.blood_group;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.ScreenTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BloodGroupActivityTest extends ScreenTest {

    @Test
    public void groupOpensItsMembersAndTheFilterNamesBecomeIds() {
        BloodGroupActivity groups = launch(BloodGroupActivity.class, null);
        groups.findViewById(R.id.B_plus).performClick();
        Intent intent = started(groups);
        // The group goes to the next screen as its label, B+, in the extra "group".
        assertEquals("B+", intent.getStringExtra("group"));

        BloodGroupDetailActivity members = launch(BloodGroupDetailActivity.class, intent);
        RecyclerView list = members.findViewById(R.id.recycler_view_village);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("Patel Ramesh Kanubhai Mohanbhai\nVillage : કંથરાવી City : સુરત\n1970-03-15\nStreet 1, Surat\n5550101001\n", texts(list.getChildAt(0)));

        // the filter dialog answers with names: village કંથરાવી is 1, city ભરૂચ is 3, Male is m
        Intent filter = new Intent().putExtra("village", "કંથરાવી").putExtra("city", "ભરૂચ").putExtra("gender", "Male");
        // The request code and the result code are both 6002, the pair the filter answer arrives
        // with. The extras carry names, not ids.
        members.onActivityResult(6002, 6002, filter);
        // Only one of the three members matches village 1, city 3 and gender m.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Patel Kiran Ramesh Kanubhai", texts(list.getChildAt(0)).split("\n")[0]);

        // putExtra replaces gender on the same intent, so only the gender changes. No member
        // matches, so the not-found view is shown instead of rows.
        members.onActivityResult(6002, 6002, filter.putExtra("gender", "Female"));
        waitUntil(() -> members.findViewById(R.id.li_data_not_found).isShown());

        // the row opens the member's family
        members.onActivityResult(6002, 6002, new Intent().putExtra("village", "Select").putExtra("city", "").putExtra("gender", "Select"));
        // "Select" and an empty city mean no filter, so all three members come back and the list
        // is shown again.
        waitUntil(() -> list.isShown() && list.getChildCount() == 3);
        list.getChildAt(2).performClick();
        // The third row's click opens the family of that member, 1004.
        assertEquals("1004", started(members).getStringExtra("Family_Id"));
    }

    @Test
    public void reusedRowShowsAndOpensOnlyItsNewMember() throws Exception {
        // the second member has no address, and a village and city that the list does not name
        JSONObject mahesh = member("1002", 0).put("village_id", "9").put("city_id", "12");
        // With resident_address removed, no address line is bound for this member.
        mahesh.remove("resident_address");
        JSONObject members = new JSONObject().put("members", new JSONArray().put(member("1001", 0)).put(mahesh));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // rebound is given positions 0 and 1, so the returned row must show and open only member
        // 1002, the second member.
        View row = rebound(new BloodGroupAdapter(screen, members), screen, 0, 1);
        // The village and city line is a single space because neither id is named in the list, and
        // the address line is missing altogether.
        assertEquals("Shah Mahesh Jivabhai Lalbhai\n \n1965-11-30\n5550102001\n", texts(row));
        row.performClick();
        assertEquals("1002", started(screen).getStringExtra("Family_Id"));
    }
}
