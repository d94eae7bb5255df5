package com.ralmevo.zj_b.tuikit.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A chat message as the chat views show it, backed by its IM message. Id, sender, time and status
 * are read from the IM message, so they follow it once it is sent.
 */
public class MessageInfo {

    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_CUSTOM = 128;

    public static final int MSG_STATUS_SENDING = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
    public static final int MSG_STATUS_SEND_SUCCESS = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
    public static final int MSG_STATUS_SEND_FAIL = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;

    private final V2TIMMessage timMessage;
    /** The sender before the message is sent (the logged-in user). */
    private final String localSender;

    MessageInfo(V2TIMMessage timMessage, String localSender) {
        this.timMessage = timMessage;
        this.localSender = localSender;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public String getId() {
        return timMessage.getMsgID();
    }

    public String getFromUser() {
        return timMessage.getSender() != null ? timMessage.getSender() : localSender;
    }

    /** True when the logged-in user sent it (also while it is being sent). */
    public boolean isSelf() {
        return timMessage.getSender() == null || timMessage.isSelf();
    }

    /** Seconds since the epoch; 0 until sent. */
    public long getMsgTime() {
        return timMessage.getTimestamp();
    }

    public int getMsgType() {
        return timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM ? MSG_TYPE_CUSTOM : MSG_TYPE_TEXT;
    }

    public int getStatus() {
        return timMessage.getStatus();
    }

    /** The text shown for the message in lists and notifications. */
    public String getExtra() {
        return MessageInfoUtil.getDisplayText(timMessage);
    }
}
