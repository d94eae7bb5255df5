/*
 * Keeps an activity's content view as tall as the window's visible area, so it shrinks when the
 * soft keyboard covers part of the screen. On each global layout pass it resizes the content view
 * and requests a new layout, but only when the visible height has changed.
 */
package com.ralmevo.zj_b.wxapi;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

//根据窗口可见区域调整内容布局高度，适配软键盘弹出
public class WindowSoftModeAdjustResizeExecutor {
    /**
     * This starts at zero, so the first layout pass with a nonzero visible height applies that
     * height.
     */
    private int usableHeightPrevious;
    private View mChildOfContent;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
        new WindowSoftModeAdjustResizeExecutor(activity);
    }

    public WindowSoftModeAdjustResizeExecutor(Activity activity) {
        // The activity's content view must already be set, because child 0 of the content frame
        // has to exist and hold FrameLayout params.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    //改变contentview布局的大小
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // This reduces to usableHeightNow. For example, a root of 1920 with a visible height
            // of 1100 gives a difference of 820 and a height of 1100.
            frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    //减去虚拟键盘高度
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // From API 21 on, only the bottom edge is used, so the height is measured from the top of
        // the screen and includes any status bar area above r.top.
        return (Build.VERSION.SDK_INT < 21) ? (r.bottom - r.top) : r.bottom;
    }

}
