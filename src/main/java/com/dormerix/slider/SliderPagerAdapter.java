/*
 * Feeds a ViewPager an endlessly repeating run of slider pages, building a fresh FragmentSlider
 * for each position from the arguments of the template fragments passed in.
 */
package com.dormerix.slider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderPagerAdapter extends FragmentStatePagerAdapter {

    private final static String TAG = SliderPagerAdapter.class.getSimpleName();
    List<Fragment> mFrags = new ArrayList<>();

    public SliderPagerAdapter(FragmentManager fm, List<Fragment> mFrags) {
        super(fm);
        this.mFrags = mFrags;
    }

    @Override
    public Fragment getItem(int position) {

        // Wraps the position onto the list: with three templates, position 7 maps to index 1; an
        // empty list throws ArithmeticException here.
        int index = position % mFrags.size();

        return FragmentSlider.newInstance(mFrags.get(index).getArguments().getString("params"));
    }

    @Override
    public int getCount() {
        // Reporting the largest int makes the pager look unbounded, so getItem's modulo keeps
        // repeating the slides.
        return Integer.MAX_VALUE;
    }

}
