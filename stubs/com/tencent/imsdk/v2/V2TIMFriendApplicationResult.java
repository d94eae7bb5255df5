// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), not served here: only the members this project calls.
package com.tencent.imsdk.v2;

import java.util.List;

/** The pending friend applications of the logged-in user. */
public class V2TIMFriendApplicationResult {
    private final int unreadCount;
    private final List<V2TIMFriendApplication> friendApplicationList;

    V2TIMFriendApplicationResult(int unreadCount, List<V2TIMFriendApplication> list) {
        this.unreadCount = unreadCount;
        this.friendApplicationList = list;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public List<V2TIMFriendApplication> getFriendApplicationList() {
        return friendApplicationList;
    }
}
