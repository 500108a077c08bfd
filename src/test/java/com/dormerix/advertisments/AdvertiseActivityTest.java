/*
 * Opens the advertisement list, waits for its two rows, and follows the first row into its detail
 * screen to check the call and share intents that screen starts. It then follows the second row to
 * a detail that has no phone number. Each click's intent is read back with started and handed to
 * launch, so every screen runs from what the screen before it sent.
 */
package com.dormerix.advertisments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormerix.R;
import com.dormerix.ScreenTest;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AdvertiseActivityTest extends ScreenTest {

    @Test
    public void adsOpenTheirDetailWhichCallsAndShares() {
        AdvertiseActivity ads = launch(AdvertiseActivity.class, null);
        RecyclerView list = ads.findViewById(R.id.recycler_view_village);
        // The rows are bound some time after launch, so the test polls until both exist; asserting
        // straight away could see an empty list.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Patel Textiles\nShah Pharmacy\n", texts(list));
        list.getChildAt(0).performClick();
        Intent intent = started(ads);

        AdvertisementDetailActivity detail = launch(AdvertisementDetailActivity.class, intent);
        assertEquals("Patel Textiles", detail.getSupportActionBar().getTitle());
        assertEquals("Ring Road, Surat", ((TextView) detail.findViewById(R.id.business_address)).getText().toString());
        assertEquals("સુરત", ((TextView) detail.findViewById(R.id.City)).getText().toString());
        // CALL_PHONE is granted before the click, so the call button can go ahead and start its
        // tel: intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.call).performClick();
        assertEquals("tel:5550106001", started(detail).getDataString());

        // the share hands on the card image and the details, however often memory is collected meanwhile
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(detail).clickMenuItem(R.id.menu_share);
        Intent[] chooser = new Intent[1];
        // A lambda can only capture effectively final locals, so the one-slot array carries the
        // chooser out of it. Polling stops at the first started intent.
        waitUntil(() -> {
            System.gc();
            return (chooser[0] = started(detail)) != null;
        });
        // The chooser wraps the real share intent in EXTRA_INTENT, so the text and the stream are
        // read from that inner intent.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Owner Name : Ramesh Patel\nBusiness Name : Patel Textiles\nBusiness Address : Ring Road, Surat\nPhone No. : 5550106001\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // The image is handed on as a content URI under the app's file provider authority, not as
        // a plain file path.
        assertEquals("com.dormerix.fileprovider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // an ad without a number offers no call
        list.getChildAt(1).performClick();
        // started(ads) picks up the intent from the second row's click, which was made on the list
        // screen after the first detail was done.
        AdvertisementDetailActivity noPhone = launch(AdvertisementDetailActivity.class, started(ads));
        assertEquals(View.GONE, noPhone.findViewById(R.id.call).getVisibility());
        assertEquals("", ((TextView) noPhone.findViewById(R.id.website)).getText().toString());
    }
}
