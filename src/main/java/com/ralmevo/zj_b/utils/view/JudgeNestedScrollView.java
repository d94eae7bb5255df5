package com.ralmevo.zj_b.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that can stop taking touch streams from its children. With setNeedScroll(false)
 * it intercepts nothing, so a pinned child (the pager under a sticky tab bar) gets every move.
 * Its own scrolling by touches that reach it is not changed.
 */
public class JudgeNestedScrollView extends NestedScrollView {

    private boolean isNeedScroll = true;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedScroll(boolean isNeedScroll) {
        this.isNeedScroll = isNeedScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isNeedScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
