// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), not served here: only the members this project calls.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The IM service, kept in memory: user profiles, and per user account its friends, friend
 * applications, blacklist and one-to-one conversations with their messages. One user is logged in
 * at a time; every callback and listener runs on the Android main thread.
 *
 * The static simulate* methods act as the other side of a chat (for tests and the start): they
 * store what a real peer would cause and notify the listeners as an incoming event does.
 */
public class V2TIMManager {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_BLOCKED_BY_PEER = 20007;
    static final int ERR_NOT_FRIEND = 30001;
    static final int ERR_NO_APPLICATION = 30002;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    /** One stored conversation of an account, keyed by the other user's id. */
    static final class Conv {
        final String peer;
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
        boolean pinned;

        Conv(String peer) {
            this.peer = peer;
        }

        V2TIMMessage last() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** What the service keeps for one user. */
    static final class Account {
        final String userID;
        final LinkedHashMap<String, V2TIMFriendInfo> friends = new LinkedHashMap<>();
        final List<V2TIMFriendApplication> applications = new ArrayList<>();
        final LinkedHashSet<String> blackList = new LinkedHashSet<>();
        final LinkedHashMap<String, Conv> conversations = new LinkedHashMap<>();

        Account(String userID) {
            this.userID = userID;
        }

        Conv conv(String peer) {
            Conv c = conversations.get(peer);
            if (c == null) {
                c = new Conv(peer);
                conversations.put(peer, c);
            }
            return c;
        }

        V2TIMFriendApplication application(String userID, int... types) {
            for (V2TIMFriendApplication a : applications) {
                if (a.getUserID().equals(userID)) {
                    for (int t : types) {
                        if (a.getType() == t) {
                            return a;
                        }
                    }
                }
            }
            return null;
        }
    }

    private final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private String loginUser;
    private int sdkAppID;
    private long nextMsgId = 1;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        this.sdkAppID = sdkAppID;
        return true;
    }

    public int getSDKAppID() {
        return sdkAppID;
    }

    /** Succeeds for any non-empty user id and sig; a different user replaces the current one. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        synchronized (this) {
            loginUser = userID;
            user(userID);
            account(userID);
        }
        ok(callback);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginUser = null;
        }
        ok(callback);
    }

    /** The logged-in user id, or null. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /** Profiles of the given ids; an id that never set a profile has only its id. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (this) {
            if (loginUser == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (userIDList == null || userIDList.isEmpty()) {
                fail(callback, ERR_INVALID_PARAMETERS, "userIDList is empty");
                return;
            }
            for (String id : userIDList) {
                result.add(user(id).copy());
            }
        }
        ok(callback, result);
    }

    /** Sends a text to one user; returns the new message id, or null when it could not start. */
    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = MESSAGE_MANAGER.createTextMessage(text);
        return MESSAGE_MANAGER.sendMessage(msg, userID, null, callback);
    }

    // ---- the other side of a chat, for tests and the start ----

    /** Registers or updates the profile of a user; null values keep what is stored. */
    public static V2TIMUserFullInfo putUser(String userID, String nickname, String faceUrl) {
        synchronized (INSTANCE) {
            V2TIMUserFullInfo info = INSTANCE.user(userID);
            if (nickname != null) {
                info.setNickname(nickname);
            }
            if (faceUrl != null) {
                info.setFaceUrl(faceUrl);
            }
            return info.copy();
        }
    }

    /**
     * A text from fromUserId reaches the logged-in user: it is stored in their conversation (unread
     * count up) and the message and conversation listeners hear of it. Returns the stored message,
     * or null when nobody is logged in or the logged-in user has blacklisted the sender.
     */
    public static V2TIMMessage simulateIncoming(String fromUserId, String nickname, String text) {
        return INSTANCE.incoming(fromUserId, nickname, MESSAGE_MANAGER.createTextMessage(text));
    }

    /** As simulateIncoming, with a custom message whose data is the given string (e.g. JSON). */
    public static V2TIMMessage simulateIncomingCustom(String fromUserId, String nickname, String data) {
        return INSTANCE.incoming(fromUserId, nickname,
                MESSAGE_MANAGER.createCustomMessage(data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * fromUserId asks the logged-in user to be friends: an incoming application is stored (and a
     * sent one on the applicant's side) and the friendship listeners hear of it. Returns null when
     * nobody is logged in.
     */
    public static V2TIMFriendApplication simulateFriendApplication(String fromUserId, String nickname, String wording) {
        final V2TIMFriendApplication app;
        final List<V2TIMFriendshipListener> listeners;
        synchronized (INSTANCE) {
            String me = INSTANCE.loginUser;
            if (me == null || TextUtils.isEmpty(fromUserId)) {
                return null;
            }
            V2TIMUserFullInfo from = INSTANCE.user(fromUserId);
            if (nickname != null) {
                from.setNickname(nickname);
            }
            V2TIMUserFullInfo self = INSTANCE.user(me);
            long now = System.currentTimeMillis() / 1000;
            Account mine = INSTANCE.account(me);
            Account theirs = INSTANCE.account(fromUserId);
            mine.applications.remove(mine.application(fromUserId, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN));
            theirs.applications.remove(theirs.application(me, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT));
            app = new V2TIMFriendApplication(fromUserId, from.getNickName(), from.getFaceUrl(), wording,
                    "AddSource_Type_Android", now, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN);
            mine.applications.add(app);
            theirs.applications.add(new V2TIMFriendApplication(me, self.getNickName(), self.getFaceUrl(), wording,
                    "AddSource_Type_Android", now, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT));
            listeners = FRIENDSHIP_MANAGER.listeners();
        }
        final List<V2TIMFriendApplication> added = new ArrayList<>();
        added.add(app);
        post(() -> {
            for (V2TIMFriendshipListener l : listeners) {
                l.onFriendApplicationListAdded(added);
            }
        });
        return app;
    }

    /** Makes userID and the logged-in user friends of each other, as an accepted application does. */
    public static boolean simulateFriendAdded(String userID, String nickname) {
        synchronized (INSTANCE) {
            if (INSTANCE.loginUser == null || TextUtils.isEmpty(userID)) {
                return false;
            }
            putUser(userID, nickname, null);
        }
        FRIENDSHIP_MANAGER.befriend(INSTANCE.loginUser, userID, true);
        return true;
    }

    /** Messages stored in the logged-in user's conversation with peer, oldest first. */
    public static List<V2TIMMessage> storedMessages(String peer) {
        synchronized (INSTANCE) {
            Account a = INSTANCE.current();
            Conv c = a == null ? null : a.conversations.get(peer);
            return c == null ? new ArrayList<>() : new ArrayList<>(c.messages);
        }
    }

    /** Unread count of the logged-in user's conversation with peer (0 when there is none). */
    public static int unreadCount(String peer) {
        synchronized (INSTANCE) {
            Account a = INSTANCE.current();
            Conv c = a == null ? null : a.conversations.get(peer);
            return c == null ? 0 : c.unread;
        }
    }

    /** Whether the logged-in user's conversation with peer is pinned. */
    public static boolean isPinned(String peer) {
        synchronized (INSTANCE) {
            Account a = INSTANCE.current();
            Conv c = a == null ? null : a.conversations.get(peer);
            return c != null && c.pinned;
        }
    }

    /** The remark the logged-in user gave the friend peer, or null. */
    public static String friendRemark(String peer) {
        synchronized (INSTANCE) {
            Account a = INSTANCE.current();
            V2TIMFriendInfo f = a == null ? null : a.friends.get(peer);
            return f == null ? null : f.getFriendRemark();
        }
    }

    /** Ids of the logged-in user's friends. */
    public static List<String> friendIds() {
        synchronized (INSTANCE) {
            Account a = INSTANCE.current();
            return a == null ? new ArrayList<>() : new ArrayList<>(a.friends.keySet());
        }
    }

    /** Ids on the logged-in user's blacklist. */
    public static List<String> blackListIds() {
        synchronized (INSTANCE) {
            Account a = INSTANCE.current();
            return a == null ? new ArrayList<>() : new ArrayList<>(a.blackList);
        }
    }

    /** Pending friend applications of the logged-in user. */
    public static List<V2TIMFriendApplication> pendingApplications() {
        synchronized (INSTANCE) {
            Account a = INSTANCE.current();
            return a == null ? new ArrayList<>() : new ArrayList<>(a.applications);
        }
    }

    /** Forgets every user, account and listener and logs out (between tests). */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.users.clear();
            INSTANCE.accounts.clear();
            INSTANCE.loginUser = null;
        }
        MESSAGE_MANAGER.clearListeners();
        CONVERSATION_MANAGER.clearListeners();
        FRIENDSHIP_MANAGER.clearListeners();
    }

    // ---- store, shared by the managers ----

    V2TIMUserFullInfo user(String userID) {
        V2TIMUserFullInfo info = users.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo(userID);
            users.put(userID, info);
        }
        return info;
    }

    Account account(String userID) {
        Account a = accounts.get(userID);
        if (a == null) {
            a = new Account(userID);
            accounts.put(userID, a);
        }
        return a;
    }

    /** The logged-in user's account, or null. */
    Account current() {
        return loginUser == null ? null : account(loginUser);
    }


    /** Snapshot of one of account's conversations. */
    V2TIMConversation snapshot(Account account, Conv c) {
        V2TIMUserFullInfo peer = user(c.peer);
        V2TIMFriendInfo friend = account.friends.get(c.peer);
        String name = friend != null && !TextUtils.isEmpty(friend.getFriendRemark()) ? friend.getFriendRemark()
                : !TextUtils.isEmpty(peer.getNickName()) ? peer.getNickName() : c.peer;
        return new V2TIMConversation(c.peer, name, peer.getFaceUrl(), c.unread, c.last(), c.pinned);
    }

    /** A friend info of userID as account sees it. */
    V2TIMFriendInfo friendInfo(Account account, String userID) {
        V2TIMFriendInfo stored = account.friends.get(userID);
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.setUserID(userID);
        info.setFriendRemark(stored == null ? null : stored.getFriendRemark());
        info.setUserProfile(user(userID).copy());
        return info;
    }

    /**
     * Stores msg, sent by from, in the conversations of both users. Returns the receiver's copy, or
     * null when the receiver has blacklisted the sender (the sender's copy then fails).
     */
    V2TIMMessage deliver(V2TIMMessage msg, String from, String to) {
        V2TIMUserFullInfo sender = user(from);
        user(to);
        msg.seq = nextMsgId++;
        msg.msgID = "msg-" + msg.seq;
        msg.sender = from;
        msg.userID = to;
        msg.nickName = sender.getNickName();
        msg.faceUrl = sender.getFaceUrl();
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.self = true;
        account(from).conv(to).messages.add(msg);
        Account receiver = account(to);
        if (receiver.blackList.contains(from)) {
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            return null;
        }
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        V2TIMMessage copy = msg.copyForReceiver();
        Conv c = receiver.conv(from);
        c.messages.add(copy);
        c.unread++;
        return copy;
    }

    private V2TIMMessage incoming(String from, String nickname, V2TIMMessage msg) {
        final V2TIMMessage received;
        final V2TIMConversation conversation;
        final boolean isNew;
        synchronized (this) {
            if (loginUser == null || TextUtils.isEmpty(from)) {
                return null;
            }
            if (nickname != null) {
                user(from).setNickname(nickname);
            }
            Account me = current();
            isNew = !me.conversations.containsKey(from);
            received = deliver(msg, from, loginUser);
            if (received == null) {
                return null;
            }
            conversation = snapshot(me, me.conversations.get(from));
        }
        MESSAGE_MANAGER.notifyNewMessage(received);
        CONVERSATION_MANAGER.notifyChanged(conversation, isNew);
        return received;
    }

    // ---- main-thread delivery ----

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void ok(V2TIMCallback cb) {
        if (cb != null) {
            post(cb::onSuccess);
        }
    }

    static <T> void ok(V2TIMValueCallback<T> cb, T value) {
        if (cb != null) {
            post(() -> cb.onSuccess(value));
        }
    }

    static void fail(V2TIMCallback cb, int code, String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }

    static <T> void fail(V2TIMValueCallback<T> cb, int code, String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }
}
