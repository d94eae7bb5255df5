package com.ralmevo.zj_b.utils;

import java.util.List;

/**
 * Request body of InputToJson.addBlacks: the user and the ids put on the black list.
 */
public class UserLog {

    private String userId;
    private List<String> userIds;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
