/*
 * A ViewPager whose page-change animation time can be fixed. setDurationScroll uses reflection to
 * replace the pager's private scroller with a decelerating one. The new scroller ignores each
 * requested duration and uses the given millis instead.
 */
package com.dormerix.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class SliderView extends ViewPager {

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ViewPager keeps its page-change scroller private: swap in one that takes the given time
    public void setDurationScroll(final int millis) {
        try {
            // The field is looked up by name at run time. If it is absent or inaccessible, the
            // exception is logged and the pager keeps its default scroller.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // Because the duration argument is discarded, every animated page settle takes
                    // the same fixed time.
                    super.startScroll(startX, startY, dx, dy, millis);
                }
            });
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
