/*
 * Checks the committee list, which comes in sections: which members show a post, a number's call
 * intent, and a row reused for a member who has no number. The second test opens the same list
 * through the main screen's drawer.
 */
package com.dormerix.commitee;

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
import com.dormerix.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CommiteeActivityTest extends ScreenTest {

    @Test
    public void committeesInSectionsPostsOfTheFirstOnlyAndNumbersCall() {
        CommiteeActivity commitee = launch(CommiteeActivity.class, null);
        RecyclerView list = commitee.findViewById(R.id.recycler_view_village);
        // Seven children: two section headers and five members.
        waitUntil(() -> list.getChildCount() == 7);
        // a member without a post shows no post, and still shows the rest
        assertEquals("Managing Committee\nRamesh Patel\nPresident\nકંથરાવી\n5550105001\nMahesh Shah\nSecretary\nબલોલ\n5550105002\n"
                + "Dinesh Patel\nકોલવડા\n\nYouth Committee\nKiran Patel\nકંથરાવી\n5550105003\nPriya Shah\nબલોલ\n\n", texts(list));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Child 1 is the first member under the first header, Ramesh Patel, and his number is
        // 5550105001.
        View number = list.getChildAt(1).findViewById(R.id.Mobile);
        number.performClick();
        Intent call = started(commitee);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550105001", call.getDataString());

        // a reused row shows no number for a member without one, and calls nobody
        View row = list.getChildAt(1);
        // Binding position 3, Dinesh Patel, into the row that showed Ramesh copies what a recycled
        // row goes through. The number must be cleared, not left over from before.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(row), 3);
        assertEquals("Dinesh Patel\nકોલવડા\n\n", texts(row));
        row.findViewById(R.id.Mobile).performClick();
        // A null from started means the click started no intent.
        assertNull(started(commitee));
        reloadsOnRefresh(commitee, list);
    }

    @Test
    public void drawersCommitteeShowsAMemberWithoutPost() {
        MainActivity main = launchMain();
        main.findViewById(R.id.Commitee_Members).performClick();
        waitUntil(() -> screen(main).contains("Dinesh Patel"));
        // Dinesh's line follows Mahesh's number directly, with no post between his name and his
        // village.
        assertTrue(screen(main).contains("Mahesh Shah\nSecretary\nબલોલ\n5550105002\nDinesh Patel\nકોલવડા\n"));
    }
}
