// Stand-in for YLCircleImageView (com.android.library.YLCircleImageView), not served here: only the members this project calls.
package com.android.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView (the rounded-corner clipping of the original is left out). */
public class YLCircleImageView extends ImageView {
    public YLCircleImageView(Context context) {
        super(context);
    }

    public YLCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
