/*
 * Checks that donors come grouped under year headers, newest year first, and that the list reloads
 * on refresh.
 */
package com.dormerix.donor;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.ScreenTest;

import org.junit.Test;

public class DonorActivityTest extends ScreenTest {

    @Test
    public void donorsInSectionsByYear() {
        DonorActivity donors = launch(DonorActivity.class, null);
        RecyclerView list = donors.findViewById(R.id.recycler_view_village);
        // Five children: the two year headers and three donors.
        waitUntil(() -> list.getChildCount() == 5);
        assertEquals("2025\nHasmukh Patel\nકંથરાવી\nCommunity hall\nNatubhai Desai\nકંથરાવી\nLibrary books\n"
                + "2024\nJayshree Shah\nબલોલ\nScholarships\n", texts(list));
        reloadsOnRefresh(donors, list);
    }
}
