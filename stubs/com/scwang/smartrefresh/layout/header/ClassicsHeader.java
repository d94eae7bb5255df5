// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served here: only the members this project calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** The text above the content that tells the state of a pull-down refresh. SmartRefreshLayout sets its text. */
public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(0xFF666666);
        setText("下拉刷新");
    }
}
