// Stand-in for RichText (com.zzhoujay.richtext), not served here: only the members this project calls.
package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

/** Renders a piece of HTML (e.g. font colours) into a TextView. */
public class RichText {
    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(source == null ? "" : source, Html.FROM_HTML_MODE_LEGACY));
    }
}
