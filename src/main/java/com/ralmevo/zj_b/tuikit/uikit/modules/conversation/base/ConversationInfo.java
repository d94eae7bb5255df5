/*
 * Holds one conversation-list row as a plain mutable bean: who the row is for (the peer or group
 * id plus the conversation id), what it shows (title, face list, group and pinned flags, unread
 * count) and the last message with its time. Each getter returns its field exactly as set, with no
 * copying or checks. The face list starts as an empty ArrayList and setIconUrlList replaces it
 * rather than copying into it.
 */
package com.ralmevo.zj_b.tuikit.uikit.modules.conversation.base;

import com.ralmevo.zj_b.tuikit.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the conversation list.
 */
public class ConversationInfo {

    /** The other user's id (or the group id). */
    private String id;
    private String conversationId;
    private String title;
    /** Face urls; never empty (an empty string stands for "no face"). */
    private List<Object> iconUrlList = new ArrayList<>();
    private boolean isGroup;
    private boolean top;
    /**
     * Not bounded here: any int the caller sets, negative included, is kept as given.
     */
    private int unRead;
    private MessageInfo lastMessage;
    private long lastMessageTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Object> getIconUrlList() {
        return iconUrlList;
    }

    public void setIconUrlList(List<Object> iconUrlList) {
        this.iconUrlList = iconUrlList;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** Seconds since the epoch; 0 when there is no message. */
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }
}
