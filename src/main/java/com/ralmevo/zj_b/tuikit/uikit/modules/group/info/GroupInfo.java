/*
 * Marks a ChatInfo as a group chat: the constructor fixes its type to the IM SDK's group
 * conversation type.
 */
package com.ralmevo.zj_b.tuikit.uikit.modules.group.info;

import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.tencent.imsdk.v2.V2TIMConversation;

/**
 * A group chat (type V2TIMConversation.V2TIM_GROUP).
 */
public class GroupInfo extends ChatInfo {

    private static final long serialVersionUID = 1L;

    public GroupInfo() {
        setType(V2TIMConversation.V2TIM_GROUP);
    }
}
