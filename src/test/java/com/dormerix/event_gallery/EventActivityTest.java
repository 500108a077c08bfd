/*
 * Follows an event into its photo gallery and a photo into the full view, then checks that the
 * gallery and the event list reload on refresh.
 */
package com.dormerix.event_gallery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dormerix.R;
import com.dormerix.ScreenTest;

import org.junit.Test;

public class EventActivityTest extends ScreenTest {

    @Test
    public void eventOpensItsGalleryWhosePhotoOpensFullView() {
        EventActivity events = launch(EventActivity.class, null);
        RecyclerView list = events.findViewById(R.id.recycler_view_village);
        waitUntil(() -> list.getChildCount() == 2);
        // An event row shows its name, place, start date and end date.
        assertEquals("Annual Meet\nSurat\nStart Date : 2026-01-10\nEnd Date : 2026-01-11\n", texts(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        Intent galleryIntent = started(events);
        assertEquals("1", galleryIntent.getStringExtra("ID"));

        GalleryActivity gallery = launch(GalleryActivity.class, galleryIntent);
        RecyclerView photos = gallery.findViewById(R.id.recycler_view_village);
        // five photos and the ad slot after the third
        waitUntil(() -> photos.getChildCount() == 6);
        // The ad slot sits at child 3, so child 4 is the fourth photo. Its Position extra is 3,
        // the photo's index counted without the ad.
        photos.getChildAt(4).performClick();
        Intent full = started(gallery);
        assertEquals(3, full.getIntExtra("Position", -1));

        ImageFullViewActivity fullView = launch(ImageFullViewActivity.class, full);
        ViewPager pager = fullView.findViewById(R.id.pager);
        // The full view pages through the five photos only, and it opens on the tapped photo.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        reloadsOnRefresh(gallery, photos);
        reloadsOnRefresh(events, list);
    }
}
