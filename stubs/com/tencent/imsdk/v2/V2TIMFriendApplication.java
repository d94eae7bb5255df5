// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), not served here: only the members this project calls.
package com.tencent.imsdk.v2;

import java.io.Serializable;

/** A pending friend application, to or from the logged-in user. */
public class V2TIMFriendApplication implements Serializable {
    /** Received by the logged-in user. */
    public static final int V2TIM_FRIEND_APPLICATION_COME_IN = 1;
    /** Sent by the logged-in user. */
    public static final int V2TIM_FRIEND_APPLICATION_SEND_OUT = 2;
    public static final int V2TIM_FRIEND_APPLICATION_BOTH = 3;

    /** acceptFriendApplication response types. */
    public static final int V2TIM_FRIEND_ACCEPT_AGREE = 0;
    public static final int V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD = 1;

    private String userID;
    private String nickname;
    private String faceUrl;
    private String addWording;
    private String addSource;
    private long addTime;
    private int type;

    V2TIMFriendApplication(String userID, String nickname, String faceUrl, String addWording,
                           String addSource, long addTime, int type) {
        this.userID = userID;
        this.nickname = nickname;
        this.faceUrl = faceUrl;
        this.addWording = addWording;
        this.addSource = addSource;
        this.addTime = addTime;
        this.type = type;
    }

    /** The other user of the application. */
    public String getUserID() {
        return userID;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getAddWording() {
        return addWording;
    }

    public String getAddSource() {
        return addSource;
    }

    public long getAddTime() {
        return addTime;
    }

    public int getType() {
        return type;
    }
}
