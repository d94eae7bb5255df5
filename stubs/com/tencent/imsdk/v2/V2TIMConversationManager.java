// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), not served here: only the members this project calls.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Lists, pins and deletes the logged-in user's conversations. */
public class V2TIMConversationManager {
    static final String C2C_PREFIX = "c2c_";

    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** All conversations: pinned ones first, then the latest message first. */
    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> callback) {
        // This stub returns every conversation at once in one sorted list. The SDK's
        // getConversationList takes a starting seq and a page size and answers with a
        // V2TIMConversationResult.
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMConversation> result = new ArrayList<>();
        synchronized (im) {
            V2TIMManager.Account me = im.current();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (V2TIMManager.Conv c : me.conversations.values()) {
                result.add(im.snapshot(me, c));
            }
        }
        Collections.sort(result, (a, b) -> {
            if (a.isPinned() != b.isPinned()) {
                return a.isPinned() ? -1 : 1;
            }
            return Long.compare(seq(b), seq(a));
        });
        V2TIMManager.ok(callback, result);
    }

    /** Sum of the unread counts of all conversations. */
    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        long total = 0;
        synchronized (im) {
            V2TIMManager.Account me = im.current();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (V2TIMManager.Conv c : me.conversations.values()) {
                total += c.unread;
            }
        }
        V2TIMManager.ok(callback, total);
    }

    /** Pins or unpins "c2c_" + userID; a conversation that does not exist yet is created empty. */
    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        final V2TIMConversation changed;
        final boolean isNew;
        synchronized (im) {
            V2TIMManager.Account me = im.current();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            String peer = peer(conversationID);
            if (peer == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "not a c2c conversation id");
                return;
            }
            isNew = !me.conversations.containsKey(peer);
            V2TIMManager.Conv c = me.conv(peer);
            c.pinned = isPinned;
            changed = im.snapshot(me, c);
        }
        notifyChanged(changed, isNew);
        V2TIMManager.ok(callback);
    }

    /** Deletes the conversation "c2c_" + userID and all of its messages. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            V2TIMManager.Account me = im.current();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            String peer = peer(conversationID);
            if (peer == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "not a c2c conversation id");
                return;
            }
            me.conversations.remove(peer);
        }
        V2TIMManager.ok(callback);
    }

    private static String peer(String conversationID) {
        if (conversationID == null || !conversationID.startsWith(C2C_PREFIX)
                || conversationID.length() == C2C_PREFIX.length()) {
            return null;
        }
        return conversationID.substring(C2C_PREFIX.length());
    }

    private static long seq(V2TIMConversation c) {
        return c.getLastMessage() == null ? 0 : c.getLastMessage().seq;
    }

    void notifyChanged(V2TIMConversation conversation, boolean isNew) {
        final List<V2TIMConversation> list = new ArrayList<>();
        list.add(conversation);
        final List<V2TIMConversationListener> copy = new ArrayList<>(listeners);
        V2TIMManager.post(() -> {
            for (V2TIMConversationListener l : copy) {
                if (isNew) {
                    l.onNewConversation(list);
                } else {
                    l.onConversationChanged(list);
                }
            }
        });
    }

    void clearListeners() {
        listeners.clear();
    }
}
