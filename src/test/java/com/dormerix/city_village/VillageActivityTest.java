/*
 * Checks the village list's totals, its per-village counts and its refresh, and that a village
 * opens CityActivity with the village's id and name. It then opens CityActivity with that same
 * intent and checks two things: cities with no main member are hidden, and a city opens
 * MainMemberActivity carrying both the city id and the village id.
 */
package com.dormerix.city_village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.ScreenTest;
import com.dormerix.member.MainMemberActivity;

import org.junit.Test;

public class VillageActivityTest extends ScreenTest {

    @Test
    public void villagesShowTheirCountsAndOpenTheirCities() {
        VillageActivity villages = launch(VillageActivity.class, null);
        RecyclerView list = villages.findViewById(R.id.recycler_view_village);
        // getChildCount counts only the rows laid out on screen, so the test waits for the first
        // row and reads the full size, eight, from the adapter.
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("11", ((TextView) villages.findViewById(R.id.totalMembers)).getText().toString());
        assertEquals("4", ((TextView) villages.findViewById(R.id.totalMainMember)).getText().toString());
        assertEquals("5", ((TextView) villages.findViewById(R.id.totalUnmarried)).getText().toString());
        // A row holds the village name followed by five counts; this one belongs to village 1.
        assertEquals("કંથરાવી\n6\n4\n2\n2\n3\n", texts(list.getChildAt(0)));
        reloadsOnRefresh(villages, list);

        list.getChildAt(0).performClick();
        Intent cities = started(villages);
        assertEquals(CityActivity.class.getName(), cities.getComponent().getClassName());
        assertEquals("1", cities.getStringExtra("ID"));
        assertEquals("કંથરાવી", cities.getStringExtra("NAME"));
    }

    @Test
    public void citiesWithoutMainMembersAreHidden() {
        Intent intent = new Intent().putExtra("ID", "1").putExtra("NAME", "કંથરાવી");
        CityActivity cities = launch(CityActivity.class, intent);
        RecyclerView list = cities.findViewById(R.id.recycler_view_village);
        // Hidden rows are still children, so all eleven cities are counted, including the one that
        // is GONE.
        waitUntil(() -> list.getChildCount() == 11);
        // city 3 has a member of the village but no main member
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView.getVisibility());
        // Rows are looked up by adapter position, so the index matches the data even where a row
        // before it is hidden.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.getVisibility());
        // Only the first two visible cities are compared, each with its name and five counts.
        assertTrue(texts(list).startsWith("સુરત\n3\n1\n2\n1\n1\nવડોદરા\n2\n2\n0\n1\n1\n"));
        reloadsOnRefresh(cities, list);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent members = started(cities);
        assertEquals(MainMemberActivity.class.getName(), members.getComponent().getClassName());
        // CITY_ID is the chosen city, 2, and ID is still the village id, 1, that CityActivity was
        // opened with.
        assertEquals("2", members.getStringExtra("CITY_ID"));
        assertEquals("1", members.getStringExtra("ID"));
    }
}
