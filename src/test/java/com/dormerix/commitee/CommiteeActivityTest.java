package com.dormerix.commitee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.JobTest;
import com.dormerix.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CommiteeActivityTest extends JobTest {

    @Test
    public void committeesInSectionsPostsOfTheFirstOnlyAndNumbersCall() {
        CommiteeActivity commitee = launch(CommiteeActivity.class, null);
        RecyclerView list = commitee.findViewById(R.id.recycler_view_village);
        waitUntil(() -> list.getChildCount() == 6);
        assertEquals("Managing Committee\nRamesh Patel\nPresident\nકંથરાવી\n5550105001\nMahesh Shah\nSecretary\nબલોલ\n5550105002\n"
                + "Youth Committee\nKiran Patel\nકંથરાવી\n5550105003\nPriya Shah\nબલોલ\n\n", texts(list));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View number = list.getChildAt(1).findViewById(R.id.Mobile);
        number.performClick();
        Intent call = started(commitee);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550105001", call.getDataString());
    }
}
