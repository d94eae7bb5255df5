package com.ralmevo.zj_b.tuikit.uikit.modules.conversation;

import android.text.TextUtils;

import com.ralmevo.zj_b.tuikit.uikit.base.IUIKitCallBack;
import com.ralmevo.zj_b.tuikit.uikit.modules.conversation.base.ConversationInfo;
import com.ralmevo.zj_b.tuikit.uikit.modules.message.MessageInfoUtil;
import com.ralmevo.zj_b.tuikit.uikit.utils.TUIKitLog;
import com.ralmevo.zj_b.tuikit.uikit.utils.ToastUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The logged-in user's conversation list as the chat kit keeps it: loaded from the IM SDK and kept
 * current by its conversation listener. Pinned conversations come first, then the latest. Unread
 * watchers hear the unread total whenever it changes.
 */
public class ConversationManagerKit {

    private static final String TAG = ConversationManagerKit.class.getSimpleName();
    private static final String MODULE = "ConversationManagerKit";

    private static final ConversationManagerKit sInstance = new ConversationManagerKit();

    private final List<ConversationInfo> mList = new ArrayList<>();
    private final List<MessageUnreadWatcher> mUnreadWatchers = new CopyOnWriteArrayList<>();
    private final List<ConversationListWatcher> mListWatchers = new CopyOnWriteArrayList<>();
    private int mUnreadTotal;

    private final V2TIMConversationListener mConversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            update(conversationList);
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            update(conversationList);
        }
    };

    public static ConversationManagerKit getInstance() {
        return sInstance;
    }

    /**
     * Starts empty and listens to the IM SDK's conversation changes (TUIKit.init calls this).
     */
    public void init() {
        destroyConversation();
        V2TIMManager.getConversationManager().addConversationListener(mConversationListener);
    }

    /**
     * Reloads the whole list; callBack (may be null) gets a List of ConversationInfo.
     */
    public void loadConversation(final IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> conversations) {
                synchronized (mList) {
                    mList.clear();
                    for (V2TIMConversation c : conversations) {
                        mList.add(convert(c));
                    }
                    sort();
                }
                changed();
                if (callBack != null) {
                    callBack.onSuccess(getConversationList());
                }
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "loadConversation err code = " + code + ", desc = " + desc);
                if (callBack != null) {
                    callBack.onError(MODULE, code, desc);
                }
            }
        });
    }

    /**
     * A copy of the list as last loaded or changed.
     */
    public List<ConversationInfo> getConversationList() {
        synchronized (mList) {
            return new ArrayList<>(mList);
        }
    }

    public int getUnreadTotal() {
        return mUnreadTotal;
    }

    public boolean isTopConversation(String id) {
        ConversationInfo info = find(id);
        return info != null && info.isTop();
    }

    /**
     * Pins or unpins the one-to-one conversation with id.
     */
    public void setConversationTop(final String id, final boolean isTop) {
        ConversationInfo info = find(id);
        if (info != null) {
            synchronized (mList) {
                info.setTop(isTop);
                sort();
            }
            changed();
        }
        V2TIMManager.getConversationManager().pinConversation(conversationId(id, false), isTop, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUIKitLog.i(TAG, "setConversationTop " + id + " " + isTop);
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "setConversationTop err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
                loadConversation(null);
            }
        });
    }

    /**
     * Deletes the conversation with id and its messages.
     */
    public void deleteConversation(final String id, boolean isGroup) {
        V2TIMManager.getConversationManager().deleteConversation(conversationId(id, isGroup), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                synchronized (mList) {
                    ConversationInfo info = find(id);
                    if (info != null) {
                        mList.remove(info);
                    }
                }
                changed();
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "deleteConversation err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }
        });
    }

    /**
     * Deletes the conversation shown at index of the list.
     */
    public void deleteConversation(int index, ConversationInfo conversation) {
        deleteConversation(conversation.getId(), conversation.isGroup());
    }

    /**
     * Forgets the list after logout.
     */
    public void destroyConversation() {
        synchronized (mList) {
            mList.clear();
        }
        changed();
    }

    /**
     * Adds a watcher and tells it the current total at once.
     */
    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher != null && !mUnreadWatchers.contains(watcher)) {
            mUnreadWatchers.add(watcher);
            watcher.updateUnread(mUnreadTotal);
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        mUnreadWatchers.remove(watcher);
    }

    void addListWatcher(ConversationListWatcher watcher) {
        if (!mListWatchers.contains(watcher)) {
            mListWatchers.add(watcher);
        }
    }

    void removeListWatcher(ConversationListWatcher watcher) {
        mListWatchers.remove(watcher);
    }

    private void update(List<V2TIMConversation> conversations) {
        synchronized (mList) {
            for (V2TIMConversation c : conversations) {
                ConversationInfo info = convert(c);
                ConversationInfo old = find(info.getId());
                int index = old == null ? -1 : mList.indexOf(old);
                String oldLast = old == null || old.getLastMessage() == null ? null : old.getLastMessage().getId();
                String newLast = info.getLastMessage() == null ? null : info.getLastMessage().getId();
                if (index >= 0 && TextUtils.equals(oldLast, newLast)) {
                    mList.set(index, info);
                } else {
                    // A new conversation or a new last message goes in front of its group.
                    if (index >= 0) {
                        mList.remove(index);
                    }
                    mList.add(0, info);
                }
            }
            sort();
        }
        changed();
    }

    /**
     * Pinned first, then the latest message first; the sort is stable, so equal times keep order.
     */
    private void sort() {
        Collections.sort(mList, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
        });
    }

    private void changed() {
        List<ConversationInfo> list;
        int total = 0;
        synchronized (mList) {
            list = new ArrayList<>(mList);
            for (ConversationInfo info : mList) {
                total += info.getUnRead();
            }
        }
        for (ConversationListWatcher w : mListWatchers) {
            w.onListChanged(list);
        }
        if (total != mUnreadTotal) {
            mUnreadTotal = total;
            for (MessageUnreadWatcher w : mUnreadWatchers) {
                w.updateUnread(total);
            }
        }
    }

    private ConversationInfo find(String id) {
        synchronized (mList) {
            for (ConversationInfo info : mList) {
                if (TextUtils.equals(info.getId(), id)) {
                    return info;
                }
            }
        }
        return null;
    }

    private static String conversationId(String id, boolean isGroup) {
        return (isGroup ? "group_" : "c2c_") + id;
    }

    private static ConversationInfo convert(V2TIMConversation c) {
        ConversationInfo info = new ConversationInfo();
        boolean group = c.getType() == V2TIMConversation.V2TIM_GROUP;
        info.setId(group ? c.getGroupID() : c.getUserID());
        info.setConversationId(c.getConversationID());
        info.setGroup(group);
        info.setTitle(c.getShowName());
        List<Object> icons = new ArrayList<>();
        icons.add(c.getFaceUrl() == null ? "" : c.getFaceUrl());
        info.setIconUrlList(icons);
        info.setTop(c.isPinned());
        info.setUnRead(c.getUnreadCount());
        if (c.getLastMessage() != null) {
            info.setLastMessage(MessageInfoUtil.convertTIMMessage(c.getLastMessage()));
            info.setLastMessageTime(c.getLastMessage().getTimestamp());
        }
        return info;
    }

    /**
     * Told the new unread total of all conversations.
     */
    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    /**
     * Told the whole list after each change (ConversationLayout).
     */
    interface ConversationListWatcher {
        void onListChanged(List<ConversationInfo> list);
    }
}
