/*
 * Stand-in for ACProgressFlower of ACProgressLite (cc.cloudist.acplibrary), a library that no
 * registry this project reaches serves: a progress dialog, a plain spinning ProgressBar in the
 * theme colour on a dark backing instead of the library's petals.
 */
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

public class ACProgressFlower extends Dialog {

    private ACProgressFlower(Context context, int themeColor) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(themeColor));
        setContentView(progressBar);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
    }

    public static class Builder {
        private final Context context;
        private int themeColor;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Ignored here, like petal thickness and fade colour, which the library uses to draw its
         * petals.
         */
        public Builder direction(int direction) {
            return this;
        }

        public Builder petalThickness(int thickness) {
            return this;
        }

        public Builder themeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder fadeColor(int color) {
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(context, themeColor);
        }
    }
}
