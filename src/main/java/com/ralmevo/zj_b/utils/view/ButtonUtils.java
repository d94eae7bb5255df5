/*
 * Reports whether a click falls too soon after the last accepted one, so handlers can drop rapid
 * repeats.
 */
package com.ralmevo.zj_b.utils.view;

import com.ralmevo.zj_b.utils.ConstantUtil;

/**
 * 按钮快速点击
 */
public class ButtonUtils {
    private static long lastClickTime;
    /**
     * synchronized keeps the read and update of lastClickTime atomic across threads. A rejected
     * click does not move lastClickTime, so the window is measured from the last accepted click,
     * not the last tap.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        //用时间差来控制点击短时间的ui卡顿现象
        if (time - lastClickTime < ConstantUtil.ONCLICK_MIN_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
