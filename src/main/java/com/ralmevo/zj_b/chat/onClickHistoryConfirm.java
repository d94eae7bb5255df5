/*
 * Callback that reports a clicked view together with its list position.
 */
package com.ralmevo.zj_b.chat;

import android.view.View;

public interface onClickHistoryConfirm {
    /**
     * 回调点击事件
     */
    public void onitem(View view,int pos);
}
