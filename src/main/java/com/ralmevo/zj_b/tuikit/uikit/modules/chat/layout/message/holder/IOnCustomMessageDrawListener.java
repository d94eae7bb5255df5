package com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.message.holder;

import com.ralmevo.zj_b.tuikit.uikit.modules.message.MessageInfo;

/**
 * Draws custom messages: called for each custom message row that is shown.
 */
public interface IOnCustomMessageDrawListener {

    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}
