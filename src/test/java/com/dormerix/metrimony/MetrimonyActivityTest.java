/*
 * Checks the matrimony list both as its own activity and as the fragment opened from the main
 * screen's drawer. Both start with four members and narrow when a filter answer arrives through
 * onActivityResult with request and result code 6002. A tapped row opens MemberDetailActivity with
 * that member as JSON. A row rebound to a member with no village is also checked.
 */
package com.dormerix.metrimony;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.ScreenTest;
import com.dormerix.main.MainActivity;
import com.dormerix.member.MemberDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MetrimonyActivityTest extends ScreenTest {

    /**
     * Takes the second space-separated word of each laid-out row's text, which is the first name
     * after the surname: Patel Ramesh Kanubhai Mohanbhai gives Ramesh.
     */
    private static List<String> firstNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(texts(list.getChildAt(i)).split(" ")[1]);
        return names;
    }

    /**
     * Builds the extras of a filter answer, with status always empty; the tests pass Select or an
     * empty string for a field they leave open.
     */
    private static Intent filter(String village, String city, String gender, String age) {
        return new Intent().putExtra("village", village).putExtra("city", city).putExtra("status", "")
                .putExtra("gender", gender).putExtra("age", age);
    }

    @Test
    public void unmarriedAdultsOldestFirstFilteredAndOpened() throws Exception {
        MetrimonyActivity matrimony = launch(MetrimonyActivity.class, null);
        RecyclerView list = matrimony.findViewById(R.id.recycler_view_village);
        waitUntil(() -> list.getChildCount() == 4);
        assertEquals(List.of("Dinesh", "Priya", "Kiran", "Nisha"), firstNames(list));

        matrimony.onActivityResult(6002, 6002, filter("કંથરાવી", "Select", "Female", ""));
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(List.of("Nisha"), firstNames(list));

        list.getChildAt(0).performClick();
        Intent detail = started(matrimony);
        assertEquals(MemberDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Nisha", new JSONObject(detail.getStringExtra("Detail")).getString("first_name"));
        launch(MemberDetailActivity.class, detail);
    }

    @Test
    public void drawerMatrimonyMapsTheFilterToo() throws Exception {
        MainActivity main = launchMain();
        main.findViewById(R.id.drawer).findViewById(R.id.metromony).performClick();
        waitUntil(() -> true);
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view_village);
        waitUntil(() -> list.getChildCount() == 4);

        fragment.onActivityResult(6002, 6002, filter("બલોલ", "વડોદરા", "Female", ""));
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(List.of("Priya"), firstNames(list));

        // The wait also checks the name, because the previous filter already left one row (Priya),
        // so a count of one alone would pass at once.
        fragment.onActivityResult(6002, 6002, filter("", "", "Male", "34-More"));
        waitUntil(() -> list.getChildCount() == 1 && firstNames(list).equals(List.of("Dinesh")));
        list.getChildAt(0).performClick();
        assertEquals("member", started(main).getStringExtra("from"));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void reusedRowNamesNoVillageOrCityThatItsMemberLacks() throws Exception {
        // The second member has an empty village id and city 12; after rebinding to that member,
        // the Mobile view must show only the bare separator and no village or city name.
        JSONObject members = new JSONObject().put("members", new JSONArray().put(member("1001", 2)).put(member("1002", 2).put("village_id", "").put("city_id", "12")));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        View row = rebound(new LaganAdapter_v2(screen, members), screen, 0, 1);
        assertEquals(" - ", ((TextView) row.findViewById(R.id.Mobile)).getText().toString());
    }
}
