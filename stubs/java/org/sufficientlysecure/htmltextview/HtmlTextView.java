/*
 * Stand-in for HtmlTextView (org.sufficientlysecure.htmltextview), a library that no registry this
 * project reaches serves: a TextView that renders the HTML it is given.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        // No custom tag handling, unlike the library.
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
