// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), not served here: only the members this project calls.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** Creates, sends, lists and deletes the logged-in user's one-to-one messages. */
public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage(new V2TIMTextElem(text == null ? "" : text), null);
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
        return msg;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage msg = new V2TIMMessage(null, new V2TIMCustomElem(data));
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
        return msg;
    }

    /**
     * Sends message to the user receiver: it is stored in the sender's conversation (and, unless
     * the receiver has blacklisted the sender, in the receiver's). Group chats are not kept here,
     * so a groupID fails. Returns the message id, or null when sending could not start.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID,
                              V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        final V2TIMConversation conversation;
        final boolean isNew;
        final boolean delivered;
        synchronized (im) {
            V2TIMManager.Account me = im.current();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return null;
            }
            if (message == null || message.msgID != null && message.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "message is null or already sent");
                return null;
            }
            // Tencent IM SDK sends to the group when a groupID is given. This stub refuses any
            // groupID.
            if (!TextUtils.isEmpty(groupID) || TextUtils.isEmpty(receiver)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS,
                        "a one-to-one receiver is needed; group chats are not kept");
                return null;
            }
            if (message.msgID != null) {
                // A failed message that is sent again leaves its old place.
                removeStored(me, message.msgID);
            }
            isNew = !me.conversations.containsKey(receiver);
            delivered = im.deliver(message, me.userID, receiver) != null;
            conversation = im.snapshot(me, me.conversations.get(receiver));
        }
        V2TIMManager.getConversationManager().notifyChanged(conversation, isNew);
        if (delivered) {
            V2TIMManager.ok(callback, message);
        } else {
            V2TIMManager.fail(callback, V2TIMManager.ERR_BLOCKED_BY_PEER, "the receiver has blacklisted the sender");
        }
        return message.getMsgID();
    }

    /**
     * Up to count messages of the conversation with userID older than lastMsg (all when lastMsg is
     * null), newest first.
     */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result = new ArrayList<>();
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            V2TIMManager.Account me = im.current();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMManager.Conv c = me.conversations.get(userID);
            if (c != null) {
                int end = c.messages.size();
                if (lastMsg != null) {
                    for (int i = 0; i < c.messages.size(); i++) {
                        if (c.messages.get(i).getMsgID().equals(lastMsg.getMsgID())) {
                            end = i;
                            break;
                        }
                    }
                }
                for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                    result.add(c.messages.get(i));
                }
            }
        }
        V2TIMManager.ok(callback, result);
    }

    /** Clears the unread count of the conversation with userID. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMConversation changed = null;
        synchronized (im) {
            V2TIMManager.Account me = im.current();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMManager.Conv c = me.conversations.get(userID);
            if (c != null && c.unread != 0) {
                c.unread = 0;
                changed = im.snapshot(me, c);
            }
        }
        if (changed != null) {
            V2TIMManager.getConversationManager().notifyChanged(changed, false);
        }
        V2TIMManager.ok(callback);
    }

    /** Deletes the given messages from the logged-in user's conversations. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMConversation> changed = new ArrayList<>();
        synchronized (im) {
            V2TIMManager.Account me = im.current();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Set<String> peers = new HashSet<>();
            for (V2TIMMessage m : messages) {
                if (m.getMsgID() != null) {
                    String peer = removeStored(me, m.getMsgID());
                    if (peer != null) {
                        peers.add(peer);
                    }
                }
            }
            for (String peer : peers) {
                changed.add(im.snapshot(me, me.conversations.get(peer)));
            }
        }
        for (V2TIMConversation c : changed) {
            V2TIMManager.getConversationManager().notifyChanged(c, false);
        }
        V2TIMManager.ok(callback);
    }

    /** Removes the message with msgID from account; returns its conversation's peer or null. */
    private String removeStored(V2TIMManager.Account account, String msgID) {
        for (V2TIMManager.Conv c : account.conversations.values()) {
            for (int i = 0; i < c.messages.size(); i++) {
                if (msgID.equals(c.messages.get(i).getMsgID())) {
                    c.messages.remove(i);
                    return c.peer;
                }
            }
        }
        return null;
    }

    void notifyNewMessage(final V2TIMMessage msg) {
        final List<V2TIMAdvancedMsgListener> copy = new ArrayList<>(listeners);
        V2TIMManager.post(() -> {
            for (V2TIMAdvancedMsgListener l : copy) {
                l.onRecvNewMessage(msg);
            }
        });
    }

    void clearListeners() {
        listeners.clear();
    }
}
