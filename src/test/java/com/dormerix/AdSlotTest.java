/*
 * Checks with Robolectric that four list adapters insert an ad row after a fixed run of items,
 * without dropping or repeating any item. rows visits every position the adapter reports, creates
 * and binds a holder of that position's view type, and records one label per position. The label
 * is "ad", the member's first name, or, for gallery rows, the photo index that a tap sends. Each
 * test compares the full sequence, so the expected lists also fix where the ad slots fall.
 */
package com.dormerix;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.blood_group.BloodGroupAdapter;
import com.dormerix.event_gallery.GalleryAdapter;
import com.dormerix.member.MainMemberAdapter;
import com.dormerix.metrimony.LaganAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

// The lists put an ad slot after every few rows: each row still shows once, in order
@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {
    /**
     * One real activity serves as context for every adapter, and also as the activity whose
     * started intents the gallery rows are read from.
     */
    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Fills the remaining text fields with "-" so that lookups of them find a value. First names
     * run M0, M1 and so on, which rows reads back.
     */
    private static JSONArray members(int count) throws Exception {
        JSONArray members = new JSONArray();
        for (int i = 0; i < count; i++) {
            JSONObject m = new JSONObject();
            for (String field : new String[]{"middle_name", "grandfather_name", "mobile_no", "image", "village_id", "city_id", "birthdate", "resident_address"}) {
                m.put(field, "-");
            }
            members.put(m.put("last_name", "L").put("first_name", "M" + i).put("main_member_id", "F" + i));
        }
        return members;
    }

    // what each position shows: a member's first name, or "ad"
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<String> rows(RecyclerView.Adapter adapter, int adType) {
        FrameLayout parent = new FrameLayout(context);
        List<String> rows = new ArrayList<>();
        // getItemCount includes the ad slots, so these are the adapter's positions, not member
        // indexes.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int type = adapter.getItemViewType(position);
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, type);
            adapter.onBindViewHolder(holder, position);
            if (type == adType) {
                rows.add("ad");
            } else if (holder.itemView.findViewById(R.id.member_name) != null) {
                // Keeps the second space-separated word of the shown name, which the expected
                // lists match against M0, M1 and so on.
                rows.add(((TextView) holder.itemView.findViewById(R.id.member_name)).getText().toString().split(" ")[1]);
            } else {
                // A non-ad row with no member name is treated as a gallery photo. Clicking it and
                // reading the started intent's "Position" extra tells which photo it shows, or -1
                // if the extra is absent.
                holder.itemView.performClick();
                rows.add("photo " + shadowOf(context).getNextStartedActivity().getIntExtra("Position", -1));
            }
        }
        return rows;
    }

    @Test
    public void everyMemberShowsOnceAroundTheAdSlots() throws Exception {
        // With ad type 4, five members give four rows, an ad, then M4. Ten members give two ads,
        // the second one after M7.
        assertEquals(List.of("M0", "M1", "M2", "M3", "ad", "M4"), rows(new MainMemberAdapter(context, members(5), "v", "c"), 4));
        assertEquals(List.of("M0", "M1", "M2", "M3", "ad", "M4", "M5", "M6", "M7", "ad", "M8", "M9"),
                rows(new MainMemberAdapter(context, members(10), "v", "c"), 4));
        assertEquals(List.of("M0", "M1", "M2", "M3", "ad", "M4"), rows(new BloodGroupAdapter(context, new JSONObject().put("members", members(5))), 4));
        assertEquals(List.of("M0", "M1", "M2", "M3", "ad", "M4"), rows(new LaganAdapter(context, new JSONObject().put("members", members(5))), 4));
        // Exactly four members give no trailing ad, so a slot appears only when a row follows it.
        assertEquals(List.of("M0", "M1", "M2", "M3"), rows(new LaganAdapter(context, new JSONObject().put("members", members(4))), 4));
    }

    @Test
    public void everyPhotoShowsOnceAroundTheAdSlots() throws Exception {
        JSONArray photos = new JSONArray();
        for (int i = 0; i < 4; i++) photos.put(new JSONObject().put("image", "p" + i));
        // The gallery uses ad type 3 with three photos per run, so four photos give three, an ad,
        // then the fourth.
        assertEquals(List.of("photo 0", "photo 1", "photo 2", "ad", "photo 3"), rows(new GalleryAdapter(context, new JSONObject().put("galleries", photos)), 3));
    }
}
