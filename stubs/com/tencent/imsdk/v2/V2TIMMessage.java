// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), not served here: only the members this project calls.
package com.tencent.imsdk.v2;

/** One one-to-one (C2C) message: a text or a custom element. */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;

    String msgID;
    String sender;
    String userID;
    String nickName;
    String faceUrl;
    long timestamp;
    /** Order of sending, for sorting messages of the same second. */
    long seq;
    int status;
    boolean self;
    final int elemType;
    final V2TIMTextElem textElem;
    final V2TIMCustomElem customElem;

    V2TIMMessage(V2TIMTextElem textElem, V2TIMCustomElem customElem) {
        this.textElem = textElem;
        this.customElem = customElem;
        elemType = textElem != null ? V2TIM_ELEM_TYPE_TEXT
                : customElem != null ? V2TIM_ELEM_TYPE_CUSTOM : V2TIM_ELEM_TYPE_NONE;
    }

    /** The same message as the other party of the chat stores it. */
    V2TIMMessage copyForReceiver() {
        V2TIMMessage m = new V2TIMMessage(textElem, customElem);
        m.msgID = msgID;
        m.sender = sender;
        m.userID = sender;
        m.nickName = nickName;
        m.faceUrl = faceUrl;
        m.timestamp = timestamp;
        m.seq = seq;
        m.status = V2TIM_MSG_STATUS_SEND_SUCC;
        m.self = false;
        return m;
    }

    public String getMsgID() {
        return msgID;
    }

    /** The user who sent the message. */
    public String getSender() {
        return sender;
    }

    /** The other user of the one-to-one conversation the message belongs to. */
    public String getUserID() {
        return userID;
    }

    /** Always null: the stand-in keeps no group chats. */
    public String getGroupID() {
        return null;
    }

    /** Sender's nickname at the time of sending. */
    public String getNickName() {
        return nickName;
    }

    /** Sender's face url at the time of sending. */
    public String getFaceUrl() {
        return faceUrl;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    /** True when the logged-in user sent it. */
    public boolean isSelf() {
        return self;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
