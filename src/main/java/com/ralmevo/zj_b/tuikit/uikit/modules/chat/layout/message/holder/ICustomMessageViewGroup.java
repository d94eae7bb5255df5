package com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.message.holder;

import android.view.View;

/**
 * The place in a message row where a custom message's view is put.
 */
public interface ICustomMessageViewGroup {

    /**
     * Puts view inside the message bubble (with the bubble's background).
     */
    void addMessageContentView(View view);

    /**
     * Puts view in place of the bubble (no bubble background).
     */
    void addMessageItemView(View view);
}
