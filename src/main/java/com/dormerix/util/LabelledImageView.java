/*
 * Draws the view's content description as white, centred text over whatever image it shows. The
 * text is sized at 11sp, so the label follows the user's font scale.
 */
package com.dormerix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

// An icon button whose placeholder art is a plain shape: it writes its word, its content description, over it
public class LabelledImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // Converts 11 sp to pixels for the current display metrics.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ascent is negative, so (height - ascent - descent) / 2 puts the baseline where the
        // text's box is centred. For example, height 100, ascent -10 and descent 3 give a baseline
        // at 53.5, with the text spanning 43.5 to 56.5.
        canvas.drawText(getContentDescription().toString(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
