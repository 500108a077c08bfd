/*
 * Stand-in for ToggleSwitch of android-toggle-switch (belka.us.androidtoggleswitch), a library
 * that no registry this project reaches serves: a BaseToggleSwitch of one checked toggle.
 */
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class ToggleSwitch extends BaseToggleSwitch {

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
