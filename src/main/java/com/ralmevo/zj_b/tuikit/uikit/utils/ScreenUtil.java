package com.ralmevo.zj_b.tuikit.uikit.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversion for the chat kit's views, which are built in code.
 */
public class ScreenUtil {

    public static int dp(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
