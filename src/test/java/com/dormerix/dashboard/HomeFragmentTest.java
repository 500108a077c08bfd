/*
 * Opens the main screen on its dashboard and checks the slide dots and the two tiles. The second
 * test rebuilds the activity as a rotation does and waits for the slides to come back.
 */
package com.dormerix.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.LinearLayout;

import com.dormerix.R;
import com.dormerix.ScreenTest;
import com.dormerix.city_village.VillageActivity;
import com.dormerix.main.MainActivity;
import com.dormerix.slider.FragmentSlider;
import com.dormerix.slider.SliderView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeFragmentTest extends ScreenTest {

    @Test
    public void slidesGetADotEachThatFollowsThePagesAndTilesOpenTheirScreens() {
        MainActivity main = launchMain();
        SliderView slider = main.findViewById(R.id.sliderView);
        LinearLayout dots = main.findViewById(R.id.pagesContainer);
        // the slides belong to the dashboard, not to the main screen that swaps it out
        assertFalse(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentSlider));
        // At the start the first dot is fully opaque.
        assertEquals(1f, dots.getChildAt(0).getAlpha(), 0f);

        // the pager counts endless pages: page 3 is the second slide
        slider.setCurrentItem(3, false);
        // At page 3 the second dot is fully opaque and the first is dimmed to 0.4.
        assertEquals(1f, dots.getChildAt(1).getAlpha(), 0f);
        assertEquals(0.4f, dots.getChildAt(0).getAlpha(), 0f);

        // The search starts inside content_frame because the drawer also has a view with the id
        // member; this finds the dashboard tile instead.
        main.findViewById(R.id.content_frame).findViewById(R.id.member).performClick();
        assertEquals(VillageActivity.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.sanstha).performClick();
        assertEquals(SansthaActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void turningThePhoneShowsTheSlidesAgain() {
        // setup runs create, start and resume, so the dashboard is in place before the wait.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ((LinearLayout) main.get().findViewById(R.id.pagesContainer)).getChildCount() == 2);
        // recreate destroys and rebuilds the activity. main.get() then returns the new instance,
        // whose dots must be built again.
        main.recreate();
        waitUntil(() -> ((LinearLayout) main.get().findViewById(R.id.pagesContainer)).getChildCount() == 2);
    }
}
