package com.ralmevo.zj_b.tuikit.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Which chat to open: the other user's id (or group id), its type (V2TIMConversation.V2TIM_C2C or
 * V2TIM_GROUP) and the name shown in the title. Passed between screens as a Serializable extra.
 */
public class ChatInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String chatName;
    private int type = V2TIMConversation.V2TIM_C2C;
    private List<V2TIMGroupAtInfo> atInfoList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Unread "@" mentions of a group chat; empty for one-to-one chats.
     */
    public List<V2TIMGroupAtInfo> getAtInfoList() {
        return atInfoList;
    }

    public void setAtInfoList(List<V2TIMGroupAtInfo> atInfoList) {
        this.atInfoList = atInfoList;
    }
}
