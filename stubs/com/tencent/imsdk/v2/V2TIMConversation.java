// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), not served here: only the members this project calls.
package com.tencent.imsdk.v2;

/** A snapshot of one conversation of the logged-in user. */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String userID;
    private final String showName;
    private final String faceUrl;
    private final int unreadCount;
    private final V2TIMMessage lastMessage;
    private final boolean pinned;

    V2TIMConversation(String userID, String showName, String faceUrl, int unreadCount,
                      V2TIMMessage lastMessage, boolean pinned) {
        this.userID = userID;
        this.showName = showName;
        this.faceUrl = faceUrl;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
        this.pinned = pinned;
    }

    /** "c2c_" followed by the other user's id. */
    public String getConversationID() {
        return V2TIMConversationManager.C2C_PREFIX + userID;
    }

    public int getType() {
        return V2TIM_C2C;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return null;
    }

    /** Friend remark, else nickname, else user id. */
    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** Null when the conversation holds no message. */
    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public boolean isPinned() {
        return pinned;
    }
}
