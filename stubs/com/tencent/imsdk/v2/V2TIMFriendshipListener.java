// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), not served here: only the members this project calls.
package com.tencent.imsdk.v2;

import java.util.List;

/** Told, on the main thread, of changes to the logged-in user's friends, applications and blacklist. */
public abstract class V2TIMFriendshipListener {
    public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
    }

    public void onFriendApplicationListDeleted(List<String> userIDList) {
    }

    public void onFriendListAdded(List<V2TIMFriendInfo> users) {
    }

    public void onFriendListDeleted(List<String> userList) {
    }

    public void onBlackListAdd(List<V2TIMFriendInfo> infoList) {
    }

    public void onBlackListDeleted(List<String> userList) {
    }
}
