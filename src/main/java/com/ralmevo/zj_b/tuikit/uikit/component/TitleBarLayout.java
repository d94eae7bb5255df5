/*
 * Builds a one-row title bar in code, without a layout file: a back icon, a title and a right-hand
 * icon side by side, centred vertically. Callers set the title and the two click listeners, and
 * can reach the three views through the getters to restyle them.
 */
package com.ralmevo.zj_b.tuikit.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.utils.ScreenUtil;

/**
 * The chat kit's title bar: a back icon on the left, the title, and an action icon on the right.
 */
public class TitleBarLayout extends LinearLayout {

    private ImageView mLeftIcon;
    private TextView mTitle;
    private ImageView mRightIcon;

    public TitleBarLayout(Context context) {
        super(context);
        init();
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Context context = getContext();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // The bar is at least 48dp high, the same as the icon boxes.
        setMinimumHeight(ScreenUtil.dp(context, 48));
        int pad = ScreenUtil.dp(context, 12);
        // Each icon sits in a 48dp square; with 12dp padding on every side, CENTER_INSIDE shrinks
        // the image to fit 24dp.
        int icon = ScreenUtil.dp(context, 48);

        mLeftIcon = new ImageView(context);
        mLeftIcon.setImageResource(R.mipmap.back);
        mLeftIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mLeftIcon.setPadding(pad, pad, pad, pad);
        addView(mLeftIcon, new LayoutParams(icon, icon));

        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(17);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the title all the space the icons leave, e.g. 264dp on a
        // 360dp-wide bar; text longer than that is cut with an ellipsis.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRightIcon = new ImageView(context);
        mRightIcon.setImageResource(android.R.drawable.ic_menu_more);
        mRightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRightIcon.setPadding(pad, pad, pad, pad);
        addView(mRightIcon, new LayoutParams(icon, icon));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Returns the title view itself, so changes made to it show in the bar.
     */
    public TextView getMiddleTitle() {
        return mTitle;
    }

    public ImageView getLeftIcon() {
        return mLeftIcon;
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        mLeftIcon.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
    }
}
