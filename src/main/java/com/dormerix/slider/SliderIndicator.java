/*
 * Draws one dot per slide in a container and dims every dot but the current one as SliderView
 * changes page. The caller sets the page count and then calls show. show rebuilds the dots,
 * registers itself on the pager and marks the current page at once.
 */
package com.dormerix.slider;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class SliderIndicator extends ViewPager.SimpleOnPageChangeListener {

    private Context context;
    private LinearLayout container;
    private SliderView sliderView;
    private int dotDrawable;
    private int pageCount;

    public SliderIndicator(Context context, LinearLayout container, SliderView sliderView, int dotDrawable) {
        this.context = context;
        this.container = container;
        this.sliderView = sliderView;
        this.dotDrawable = dotDrawable;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void show() {
        // Clearing first keeps a repeated show from doubling the dots.
        container.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            ImageView dot = new ImageView(context);
            dot.setImageResource(dotDrawable);
            // The padding is in raw pixels, not dp.
            dot.setPadding(4, 4, 4, 4);
            container.addView(dot);
        }
        sliderView.addOnPageChangeListener(this);
        // Calls the handler directly because the registered listener only hears later page
        // changes.
        onPageSelected(sliderView.getCurrentItem());
    }

    // The pager counts endless pages: the slide is the page modulo the slide count
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < pageCount; i++) {
            // With 3 slides, page 7 lights dot 1 (7 % 3 = 1) and the other dots sit at 40%
            // opacity. A page count of zero skips the loop, so the modulo never divides by zero.
            container.getChildAt(i).setAlpha(i == position % pageCount ? 1f : 0.4f);
        }
    }
}
