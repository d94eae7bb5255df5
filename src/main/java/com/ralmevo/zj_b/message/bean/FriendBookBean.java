/*
 * Holds one contact entry's display data (id, remark, identity, nickname, avatar URL) plus flags
 * for group, friend, enabled and selected state. covertTIMFriend fills the entry from an IM SDK
 * friend record, and the setters return the same object so calls chain the way that method uses
 * them. chinese() implements the CN method and supplies the nickname, or the id when there is no
 * nickname.
 */
package com.ralmevo.zj_b.message.bean;

import com.blankj.utilcode.util.StringUtils;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.ralmevo.zj_b.utils.search_pinyin.CN;

public class FriendBookBean implements CN {

    private String id;
    private String remark;
    private String identity;
    private String nickname;
    private String avatarurl;
    private boolean isGroup;
    /**
     * A new entry counts as a friend and as enabled until a setter says otherwise, while isGroup
     * and isSelected start false.
     */
    private boolean isFriend = true;
    private boolean isEnable = true;
    private boolean isSelected;

    /**
     * A null friend leaves every field as it was and returns the same object. Only id, remark,
     * nickname, avatar URL and identity are written here, so the four flags keep their current
     * values.
     */
    public FriendBookBean covertTIMFriend(V2TIMFriendInfo timFriend){
        if(timFriend == null) return this;
        // Identity is "unknown" when the profile has no value under "Role". Otherwise it is the bytes
        // stored under "Role", decoded with the platform default charset.
        this.setId(timFriend.getUserID()).setRemark(timFriend.getFriendRemark()).setNickname(timFriend.getUserProfile().getNickName()).
                setAvatarurl(timFriend.getUserProfile().getFaceUrl()).
                setIdentity(timFriend.getUserProfile().getCustomInfo().get("Role") == null ? "unknown" : new String(timFriend.getUserProfile().getCustomInfo().get("Role")));

        return this;
    }

    @Override
    public String chinese(){
        // Falls back to the id when the nickname is null or has length zero. For example, nickname
        // "" with id "u1" gives "u1".
        return StringUtils.isEmpty(nickname) ? id : nickname;
    }

    public String getIdentity() {
        return identity;
    }

    /**
     * Like every setter here, returns this so calls can be chained.
     */
    public FriendBookBean setIdentity(String identity) {
        this.identity = identity;
        return this;
    }

    public String getId() {
        return id;
    }

    public FriendBookBean setId(String id) {
        this.id = id;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public FriendBookBean setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public FriendBookBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public FriendBookBean setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public FriendBookBean setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
        return this;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public FriendBookBean setGroup(boolean group) {
        isGroup = group;
        return this;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public FriendBookBean setFriend(boolean friend) {
        isFriend = friend;
        return this;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public FriendBookBean setEnable(boolean enable) {
        isEnable = enable;
        return this;
    }
}
