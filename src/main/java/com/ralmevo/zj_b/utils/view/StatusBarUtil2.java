package com.ralmevo.zj_b.utils.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ralmevo.zj_b.R;

/**
 * Full-screen status bar: the content is drawn under a transparent status bar, and the title
 * bar is pushed down by the status bar's height so its content stays visible.
 */
public class StatusBarUtil2 {

    /**
     * Transparent status bar with the layout extended under it; icons stay light.
     */
    public static void immersive(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Dark status bar icons and text, for a light title bar.
     */
    public static void darkMode(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Adds the status bar height to the view's top padding, and to its height when that is fixed.
     * A view is padded once, however often this is called; a null view is ignored.
     */
    public static void setPaddingSmart(Context context, View view) {
        if (context == null || view == null || view.getTag(R.id.status_bar_padded) != null) {
            return;
        }
        int statusBar = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBar;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBar,
                view.getPaddingRight(), view.getPaddingBottom());
        view.setTag(R.id.status_bar_padded, Boolean.TRUE);
    }

    private static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        return (int) (24 * res.getDisplayMetrics().density + 0.5f);
    }
}
