/*
 * Holds one contact as plain get/set pairs with no checks, so each setter stores exactly what it
 * is given. Because the class is Serializable, a whole contact can be put into a Bundle or intent
 * extra and read back on another screen.
 */
package com.ralmevo.zj_b.tuikit.uikit.modules.contact;

import java.io.Serializable;

/**
 * A contact as the contact screens show it: id, remark, nickname, face url, and whether they are a
 * friend or on the blacklist.
 */
public class ContactItemBean implements Serializable {

    /**
     * A fixed serialVersionUID lets a serialized contact be read back as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String remark;
    private String nickname;
    private String avatarurl;
    private boolean isFriend;
    private boolean isBlackList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public boolean isFriend() {
        return isFriend;
    }

    /**
     * Writes the isFriend field that isFriend() returns.
     */
    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public boolean isBlackList() {
        return isBlackList;
    }

    /**
     * Writes the isBlackList field that isBlackList() returns.
     */
    public void setBlackList(boolean blackList) {
        isBlackList = blackList;
    }
}
