// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), not served here: only the members this project calls.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Friends, friend applications and the blacklist of the logged-in user. */
public class V2TIMFriendshipManager {
    private final List<V2TIMFriendshipListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMFriendshipManager() {
    }

    public void addFriendListener(V2TIMFriendshipListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeFriendListener(V2TIMFriendshipListener listener) {
        listeners.remove(listener);
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMFriendInfo> result = new ArrayList<>();
        synchronized (im) {
            V2TIMManager.Account me = im.current();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String id : me.friends.keySet()) {
                result.add(im.friendInfo(me, id));
            }
        }
        V2TIMManager.ok(callback, result);
    }

    /** Sets the remark of a friend; fails for a user who is not a friend. */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            V2TIMManager.Account me = im.current();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMFriendInfo stored = info == null ? null : me.friends.get(info.getUserID());
            if (stored == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_FRIEND, "not a friend");
                return;
            }
            // Only the remark is stored, since this stub's friend info carries no other editable
            // fields, whereas the SDK's setFriendInfo also updates fields such as custom friend
            // data and friend groups.
            stored.setFriendRemark(info.getFriendRemark());
        }
        V2TIMManager.ok(callback);
    }

    /** Removes friends; with V2TIM_FRIEND_TYPE_BOTH the other users drop the logged-in user too. */
    public void deleteFromFriendList(List<String> userIDList, int deleteType,
                                     V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        final List<String> removed = new ArrayList<>();
        synchronized (im) {
            V2TIMManager.Account me = im.current();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String id : userIDList) {
                if (me.friends.remove(id) != null) {
                    removed.add(id);
                    results.add(new V2TIMFriendOperationResult(id, 0, ""));
                } else {
                    results.add(new V2TIMFriendOperationResult(id, V2TIMManager.ERR_NOT_FRIEND, "not a friend"));
                }
                if (deleteType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH) {
                    im.account(id).friends.remove(me.userID);
                }
            }
        }
        notifyListeners(l -> l.onFriendListDeleted(removed), !removed.isEmpty());
        V2TIMManager.ok(callback, results);
    }

    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        final List<V2TIMFriendApplication> list;
        // Every incoming application counts as unread, because this stub keeps no read flag; in
        // the SDK the unread count falls once applications are marked read.
        int unread = 0;
        synchronized (im) {
            V2TIMManager.Account me = im.current();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            list = new ArrayList<>(me.applications);
        }
        for (V2TIMFriendApplication a : list) {
            if (a.getType() == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) {
                unread++;
            }
        }
        V2TIMManager.ok(callback, new V2TIMFriendApplicationResult(unread, list));
    }

    /**
     * Accepts an incoming application (matched by its user id). Response type
     * V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD (1) makes both friends of each other; V2TIM_FRIEND_ACCEPT_AGREE
     * (0) only lets the applicant add the logged-in user.
     */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType,
                                        V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        final String me;
        final String other = application == null ? null : application.getUserID();
        synchronized (im) {
            V2TIMManager.Account mine = im.current();
            if (mine == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (!dropApplication(im, mine, other)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NO_APPLICATION, "no such friend application");
                return;
            }
            me = mine.userID;
        }
        notifyListeners(l -> l.onFriendApplicationListDeleted(single(other)), true);
        befriend(me, other, responseType == V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD);
        V2TIMManager.ok(callback, new V2TIMFriendOperationResult(other, 0, ""));
    }

    /** Refuses an incoming application (matched by its user id); it leaves both sides. */
    public void refuseFriendApplication(V2TIMFriendApplication application,
                                        V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        final String other = application == null ? null : application.getUserID();
        synchronized (im) {
            V2TIMManager.Account mine = im.current();
            if (mine == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (!dropApplication(im, mine, other)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NO_APPLICATION, "no such friend application");
                return;
            }
        }
        notifyListeners(l -> l.onFriendApplicationListDeleted(single(other)), true);
        V2TIMManager.ok(callback, new V2TIMFriendOperationResult(other, 0, ""));
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        final List<V2TIMFriendInfo> added = new ArrayList<>();
        synchronized (im) {
            V2TIMManager.Account me = im.current();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (userIDList == null || userIDList.isEmpty()) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "userIDList is empty");
                return;
            }
            for (String id : userIDList) {
                if (me.blackList.add(id)) {
                    added.add(im.friendInfo(me, id));
                }
                results.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
        }
        notifyListeners(l -> l.onBlackListAdd(added), !added.isEmpty());
        V2TIMManager.ok(callback, results);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        final List<String> removed = new ArrayList<>();
        synchronized (im) {
            V2TIMManager.Account me = im.current();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String id : userIDList) {
                if (me.blackList.remove(id)) {
                    removed.add(id);
                }
                results.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
        }
        notifyListeners(l -> l.onBlackListDeleted(removed), !removed.isEmpty());
        V2TIMManager.ok(callback, results);
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMFriendInfo> result = new ArrayList<>();
        synchronized (im) {
            V2TIMManager.Account me = im.current();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String id : me.blackList) {
                result.add(im.friendInfo(me, id));
            }
        }
        V2TIMManager.ok(callback, result);
    }

    /** Removes the incoming application from other and the matching sent one on their side. */
    private boolean dropApplication(V2TIMManager im, V2TIMManager.Account mine, String other) {
        V2TIMFriendApplication in = other == null ? null : mine.application(other,
                V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_BOTH);
        if (in == null) {
            return false;
        }
        mine.applications.remove(in);
        V2TIMManager.Account theirs = im.account(other);
        theirs.applications.remove(theirs.application(mine.userID,
                V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_BOTH));
        return true;
    }

    /** other adds me; with both, me adds other too (and the listeners hear of it). */
    void befriend(String me, String other, boolean both) {
        V2TIMManager im = V2TIMManager.getInstance();
        final List<V2TIMFriendInfo> added = new ArrayList<>();
        synchronized (im) {
            V2TIMManager.Account theirs = im.account(other);
            if (!theirs.friends.containsKey(me)) {
                V2TIMFriendInfo f = new V2TIMFriendInfo();
                f.setUserID(me);
                theirs.friends.put(me, f);
            }
            V2TIMManager.Account mine = im.account(me);
            if (both && !mine.friends.containsKey(other)) {
                V2TIMFriendInfo f = new V2TIMFriendInfo();
                f.setUserID(other);
                mine.friends.put(other, f);
                added.add(im.friendInfo(mine, other));
            }
        }
        notifyListeners(l -> l.onFriendListAdded(added), !added.isEmpty());
    }

    List<V2TIMFriendshipListener> listeners() {
        return new ArrayList<>(listeners);
    }

    void clearListeners() {
        listeners.clear();
    }

    private interface Event {
        void send(V2TIMFriendshipListener l);
    }

    private void notifyListeners(Event event, boolean when) {
        if (!when) {
            return;
        }
        final List<V2TIMFriendshipListener> copy = listeners();
        V2TIMManager.post(() -> {
            for (V2TIMFriendshipListener l : copy) {
                event.send(l);
            }
        });
    }

    private static List<String> single(String id) {
        List<String> list = new ArrayList<>();
        list.add(id);
        return list;
    }
}
