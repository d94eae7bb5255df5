package com.ralmevo.zj_b.utils.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title whose colour flips half way through a page swipe: the title being left takes the
 * normal colour once the swipe passes 50%, the title being entered takes the selected colour at
 * the same point. Selecting or deselecting without a swipe sets the colour as the plain title
 * does.
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    private float mChangePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (leavePercent >= mChangePercent) {
            setTextColor(mNormalColor);
        } else {
            setTextColor(mSelectedColor);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (enterPercent >= mChangePercent) {
            setTextColor(mSelectedColor);
        } else {
            setTextColor(mNormalColor);
        }
    }
}
