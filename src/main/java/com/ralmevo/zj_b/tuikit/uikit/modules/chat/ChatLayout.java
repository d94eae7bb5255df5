/*
 * Builds and runs one chat screen as a vertical stack: title bar, a hidden "@" notice, the message
 * list and the input. setChatInfo opens a chat, starts listening for new messages and loads the
 * latest page of one-to-one history. initDefault wires the input, the "more messages" row and
 * resend back into sendMessage and loadMessages. Incoming messages for the open one-to-one chat
 * are appended and the chat is marked read, and exitChat removes the listener again. Group chats
 * get a title and sending, but no history, no incoming messages and no read marking here.
 */
package com.ralmevo.zj_b.tuikit.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmevo.zj_b.tuikit.uikit.component.AudioPlayer;
import com.ralmevo.zj_b.tuikit.uikit.component.TitleBarLayout;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.input.InputLayout;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.message.MessageLayout;
import com.ralmevo.zj_b.tuikit.uikit.modules.message.MessageInfo;
import com.ralmevo.zj_b.tuikit.uikit.modules.message.MessageInfoUtil;
import com.ralmevo.zj_b.tuikit.uikit.utils.ScreenUtil;
import com.ralmevo.zj_b.tuikit.uikit.utils.TUIKitLog;
import com.ralmevo.zj_b.tuikit.uikit.utils.ToastUtil;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One chat: the title bar, the "@" notice, the messages (from the IM SDK, kept current by its
 * message listener) and the input that sends through the IM SDK.
 */
public class ChatLayout extends LinearLayout {

    private static final String TAG = ChatLayout.class.getSimpleName();
    /**
     * Number of messages asked for in each history request, both for the first page and for each
     * older page.
     */
    private static final int PAGE = 20;

    private TitleBarLayout mTitleBar;
    private TextView mAtInfoLayout;
    private MessageLayout mMessageLayout;
    private InputLayout mInputLayout;
    private ChatInfo mChatInfo;
    /**
     * True while mMsgListener is registered with the IM SDK; keeps setChatInfo from adding it
     * twice and exitChat from removing it when it is absent.
     */
    private boolean mListening;

    /**
     * One fixed listener instance, so the object added in setChatInfo is the same one removed in
     * exitChat.
     */
    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (isCurrentChat(msg)) {
                // Appended at the bottom, then the chat is marked read because it is the one open.
                mMessageLayout.addMessage(MessageInfoUtil.convertTIMMessage(msg));
                markRead();
            }
        }
    };

    public ChatLayout(Context context) {
        super(context);
        init();
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Context context = getContext();
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mAtInfoLayout = new TextView(context);
        mAtInfoLayout.setGravity(Gravity.CENTER);
        mAtInfoLayout.setTextColor(Color.parseColor("#FBA100"));
        int pad = ScreenUtil.dp(context, 4);
        mAtInfoLayout.setPadding(pad, pad, pad, pad);
        mAtInfoLayout.setVisibility(GONE);
        addView(mAtInfoLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mMessageLayout = new MessageLayout(context);
        // Height 0 with weight 1 lets the message list take all the height left after the title
        // bar, notice and input.
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mInputLayout = new InputLayout(context);
        addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Puts the layout in its default state: back closes the screen, the input sends here, and
     * actions added before are removed.
     */
    public void initDefault() {
        mTitleBar.setOnLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; in any other context the back click
                // does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        mInputLayout.clearCustomActionList();
        mInputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                ChatLayout.this.sendMessage(msg, false);
            }
        });
        mMessageLayout.setLoadMoreHandler(new MessageLayout.OnLoadMoreHandler() {
            @Override
            public void loadMore() {
                List<MessageInfo> shown = mMessageLayout.getMessages();
                // The oldest shown message is the anchor for the next older page; with nothing
                // shown, null asks for the latest page instead.
                loadMessages(shown.isEmpty() ? null : shown.get(0).getTimMessage());
            }
        });
        mMessageLayout.setResendHandler(new MessageLayout.OnResendHandler() {
            @Override
            public void resend(MessageInfo messageInfo) {
                // retry is true here: the message is already in the list, so it is only sent again
                // and redrawn, not added a second time.
                sendMessage(messageInfo, true);
            }
        });
    }

    /**
     * Opens the chat: title, the latest messages, and the unread count cleared.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        // Reopening the same chat id keeps the shown messages so loadMessages(null) can merge into
        // them; a different id, or null on either side, clears the list first.
        boolean sameChat = mChatInfo != null && chatInfo != null && TextUtils.equals(mChatInfo.getId(), chatInfo.getId());
        mChatInfo = chatInfo;
        if (!sameChat) {
            mMessageLayout.setDataSource(new ArrayList<MessageInfo>());
        }
        // With a null chat the list is empty and nothing else is touched; a listener registered
        // earlier stays registered.
        if (chatInfo == null) {
            return;
        }
        mInputLayout.setChatInfo(chatInfo);
        showTitle();
        if (!mListening) {
            V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
            mListening = true;
        }
        loadMessages(null);
    }

    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public TextView getAtInfoLayout() {
        return mAtInfoLayout;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    /**
     * Sends msg to this chat and shows it; retry sends a failed message shown already again.
     */
    public void sendMessage(final MessageInfo msg, boolean retry) {
        // Without an open chat or a message there is nothing to send to.
        if (mChatInfo == null || msg == null) {
            return;
        }
        if (!retry) {
            mMessageLayout.addMessage(msg);
        }
        // One-to-one chats pass the user id as receiver and no group id; group chats pass the
        // reverse.
        boolean group = mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
        V2TIMManager.getMessageManager().sendMessage(msg.getTimMessage(), group ? null : mChatInfo.getId(),
                group ? mChatInfo.getId() : null, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // Success and failure both just redraw the row, so the bubble shows the
                        // message's state after the send ended.
                        mMessageLayout.updateMessage(msg);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.e(TAG, "sendMessage err code = " + code + ", desc = " + desc);
                        // Failure is also shown to the user as a short toast with the SDK's
                        // description.
                        ToastUtil.toastShortMessage("发送失败: " + desc);
                        mMessageLayout.updateMessage(msg);
                    }
                });
        // Redraws straight away, before any callback, so the row shows the message's state while
        // the send is under way.
        mMessageLayout.updateMessage(msg);
    }

    /**
     * Leaves the chat: stops listening, marks it read and stops any voice clip.
     */
    public void exitChat() {
        if (mListening) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
            mListening = false;
        }
        // Marks read even when no listener was registered; markRead itself skips group chats and a
        // missing chat.
        markRead();
        AudioPlayer.getInstance().stopPlay();
    }

    /**
     * Title order: the chat name if set; otherwise the id at once, replaced for one-to-one chats
     * by the user's nickname once the profile lookup returns one.
     */
    private void showTitle() {
        if (!TextUtils.isEmpty(mChatInfo.getChatName())) {
            mTitleBar.setTitle(mChatInfo.getChatName());
            return;
        }
        mTitleBar.setTitle(mChatInfo.getId());
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            return;
        }
        final String id = mChatInfo.getId();
        List<String> ids = new ArrayList<>();
        ids.add(id);
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                // The lookup is asynchronous: the nickname is applied only if the same chat is
                // still open and the profile has a non-empty nickname, so a late reply cannot
                // retitle another chat.
                if (mChatInfo != null && TextUtils.equals(id, mChatInfo.getId()) && !infos.isEmpty()
                        && !TextUtils.isEmpty(infos.get(0).getNickName())) {
                    mTitleBar.setTitle(infos.get(0).getNickName());
                }
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "getUsersInfo err code = " + code + ", desc = " + desc);
            }
        });
    }

    /**
     * Loads a page of messages older than before (the latest page when null).
     */
    private void loadMessages(final V2TIMMessage before) {
        // Group chats and a missing chat load no history; for a first-page request the list is
        // reset to empty, and a request for older messages does nothing.
        if (mChatInfo == null || mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            if (before == null) {
                mMessageLayout.setDataSource(new ArrayList<MessageInfo>());
            }
            return;
        }
        // The chat id is captured now so the callback can tell whether the user switched chats
        // while the page was loading.
        final String id = mChatInfo.getId();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(id, PAGE, before,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        if (mChatInfo == null || !TextUtils.equals(id, mChatInfo.getId())) {
                            return;
                        }
                        // The page is reversed into oldest-first order, the order MessageLayout
                        // keeps; the SDK's list is copied, not changed.
                        List<V2TIMMessage> oldestFirst = new ArrayList<>(messages);
                        Collections.reverse(oldestFirst);
                        List<MessageInfo> infos = MessageInfoUtil.convertTIMMessages(oldestFirst);
                        if (before == null) {
                            // Messages sent or received while loading are not in the page: keep them.
                            Set<String> loaded = new HashSet<>();
                            // Merge example: the page holds ids a, b, c and the list shows c and
                            // d; c is dropped as already loaded and d is appended, giving a, b, c,
                            // d. Shown messages with a null id are always kept.
                            for (MessageInfo info : infos) {
                                loaded.add(info.getId());
                            }
                            for (MessageInfo shown : mMessageLayout.getMessages()) {
                                if (shown.getId() == null || !loaded.contains(shown.getId())) {
                                    infos.add(shown);
                                }
                            }
                            mMessageLayout.setDataSource(infos);
                            markRead();
                        } else if (infos.isEmpty()) {
                            // An empty older page leaves the list as it is and tells the user
                            // there are no more messages.
                            ToastUtil.toastShortMessage("没有更多消息了");
                        } else {
                            // Older messages go above the shown ones without scrolling to the end.
                            mMessageLayout.addOlderMessages(infos);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.e(TAG, "loadMessages err code = " + code + ", desc = " + desc);
                    }
                });
    }

    /**
     * Only one-to-one chats are marked read; the result is only logged on error.
     */
    private void markRead() {
        if (mChatInfo == null || mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            return;
        }
        V2TIMManager.getMessageManager().markC2CMessageAsRead(mChatInfo.getId(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "markC2CMessageAsRead err code = " + code + ", desc = " + desc);
            }
        });
    }

    /**
     * Only one-to-one messages whose sender user id equals the open chat's id count, so group
     * messages and messages from other users are never added by the listener.
     */
    private boolean isCurrentChat(V2TIMMessage msg) {
        return mChatInfo != null && mChatInfo.getType() != V2TIMConversation.V2TIM_GROUP
                && TextUtils.equals(msg.getUserID(), mChatInfo.getId());
    }
}
