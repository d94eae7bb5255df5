/*
 * Builds the chat input as a bar of "+" key, text field and send key above a hidden, horizontally
 * scrolling panel of actions. Sending turns the typed text into a text MessageInfo for the
 * MessageHandler and clears the field. The panel is rebuilt from scratch on each change: the voice
 * and video call entries first when enabled, then the added actions in the order they were added.
 * mChatInfo only decides whether a typed "@" is in a group chat and so asks for member selection;
 * updateInputText then writes the picked member back.
 */
package com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.input;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.ralmevo.zj_b.tuikit.uikit.modules.message.MessageInfo;
import com.ralmevo.zj_b.tuikit.uikit.modules.message.MessageInfoUtil;
import com.ralmevo.zj_b.tuikit.uikit.utils.ScreenUtil;
import com.ralmevo.zj_b.tuikit.uikit.utils.ToastUtil;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat input: a "+" key that opens the panel of more actions, the text field and the send
 * key. Sending hands a text MessageInfo to the MessageHandler (ChatLayout). In a group chat,
 * typing "@" asks the onStartActivityListener to pick a member.
 */
public class InputLayout extends LinearLayout {

    private TIMMentionEditText mTextInput;
    private Button mSendButton;
    private TextView mMoreButton;
    private LinearLayout mMorePanel;
    private HorizontalScrollView mMoreScroll;

    /**
     * Actions added with addAction, kept so the panel can be rebuilt in order after any change.
     */
    private final List<InputMoreActionUnit> mCustomActions = new ArrayList<>();
    /**
     * Whether the call entries are shown; set by enableAudioCall and enableVideoCall, cleared by
     * clearCustomActionList.
     */
    private boolean mAudioCall;
    private boolean mVideoCall;
    private ChatInfo mChatInfo;
    private MessageHandler mMessageHandler;
    private onStartActivityListener mStartActivityListener;

    public InputLayout(Context context) {
        super(context);
        init();
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Context context = getContext();
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F6F6F6"));
        int pad = ScreenUtil.dp(context, 8);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);

        mMoreButton = new TextView(context);
        mMoreButton.setText("+");
        mMoreButton.setTextSize(24);
        mMoreButton.setGravity(Gravity.CENTER);
        mMoreButton.setPadding(pad, 0, pad, 0);
        mMoreButton.setContentDescription("more");
        mMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key only toggles the panel's visibility; its content is kept current by
                // rebuildMorePanel.
                mMoreScroll.setVisibility(mMoreScroll.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        bar.addView(mMoreButton);

        mTextInput = new TIMMentionEditText(context);
        mTextInput.setHint("请输入消息");
        mTextInput.setMaxLines(4);
        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count 1 means exactly one character was inserted at start, so typing "@"
                // triggers member selection but pasting "@abc" (count 4) does not. Only group
                // chats with a listener set react.
                if (count == 1 && s.charAt(start) == '@' && mChatInfo != null
                        && mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP && mStartActivityListener != null) {
                    mStartActivityListener.onStartGroupMemberSelectActivity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Width 0 with weight 1 lets the text field fill the bar between the two keys.
        bar.addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mSendButton = new Button(context);
        mSendButton.setText("发送");
        mSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        bar.addView(mSendButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mMoreScroll = new HorizontalScrollView(context);
        mMorePanel = new LinearLayout(context);
        mMorePanel.setOrientation(HORIZONTAL);
        mMorePanel.setPadding(pad, pad, pad, pad);
        mMoreScroll.addView(mMorePanel);
        // The panel starts hidden; only the "+" key shows it.
        mMoreScroll.setVisibility(GONE);
        addView(mMoreScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void sendText() {
        String text = mTextInput.getText().toString();
        // Text of only whitespace is ignored and left in the field; any other text is sent
        // untrimmed.
        if (text.trim().isEmpty()) {
            return;
        }
        if (mMessageHandler != null) {
            MessageInfo info = MessageInfoUtil.buildTextMessage(text);
            mMessageHandler.sendMessage(info);
        }
        // The field is cleared even when no handler is set, so the typed text is then dropped.
        mTextInput.setText("");
    }

    public TIMMentionEditText getInputText() {
        return mTextInput;
    }

    public Button getSendButton() {
        return mSendButton;
    }

    public TextView getMoreButton() {
        return mMoreButton;
    }

    /**
     * The panel of more actions (hidden until "+" is clicked); one child per action.
     */
    public LinearLayout getMorePanel() {
        return mMorePanel;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setStartActivityListener(onStartActivityListener listener) {
        mStartActivityListener = listener;
    }

    /**
     * Each call appends and rebuilds the whole panel; adding the same unit twice shows it twice.
     */
    public void addAction(InputMoreActionUnit action) {
        mCustomActions.add(action);
        rebuildMorePanel();
    }

    /**
     * Removes the added actions and the call actions (ChatLayout.initDefault).
     */
    public void clearCustomActionList() {
        mCustomActions.clear();
        mAudioCall = false;
        mVideoCall = false;
        rebuildMorePanel();
    }

    /**
     * Offers a voice call action. No call service is served here: it says so when clicked.
     */
    public void enableAudioCall() {
        mAudioCall = true;
        rebuildMorePanel();
    }

    /**
     * Offers a video call action. No call service is served here: it says so when clicked.
     */
    public void enableVideoCall() {
        mVideoCall = true;
        rebuildMorePanel();
    }

    /**
     * Puts the member picked for an "@" after the "@" at the cursor.
     */
    public void updateInputText(String names, String ids) {
        if (names == null || names.isEmpty()) {
            return;
        }
        // getSelectionStart is -1 when the field has no cursor; clamping to 0 puts the name at the
        // start in that case.
        int index = Math.max(mTextInput.getSelectionStart(), 0);
        mTextInput.getText().insert(index, names + " ");
        // The mention is recorded as "@" + names, so the text needs "@" right before the inserted
        // names for getMentionIdList to find it later.
        mTextInput.addMention(names, ids);
    }

    private void rebuildMorePanel() {
        // All views are removed first, so each rebuild shows exactly the current flags and action
        // list, with no leftovers.
        mMorePanel.removeAllViews();
        if (mAudioCall) {
            addActionView("语音通话", android.R.drawable.ic_menu_call, callUnavailable());
        }
        if (mVideoCall) {
            addActionView("视频通话", android.R.drawable.ic_menu_camera, callUnavailable());
        }
        for (InputMoreActionUnit unit : mCustomActions) {
            // A title resource id of 0 gives an empty title instead of a resource lookup.
            String title = unit.getTitleId() != 0 ? getResources().getString(unit.getTitleId()) : "";
            addActionView(title, unit.getIconResId(), unit.getOnClickListener());
        }
    }

    /**
     * Both call entries share this behaviour: a click only shows a toast that the call service is
     * unavailable.
     */
    private OnClickListener callUnavailable() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.toastShortMessage("通话服务不可用");
            }
        };
    }

    private void addActionView(String title, int iconResId, OnClickListener listener) {
        Context context = getContext();
        TextView action = new TextView(context);
        action.setText(title);
        action.setTextSize(12);
        action.setGravity(Gravity.CENTER);
        int pad = ScreenUtil.dp(context, 8);
        action.setPadding(pad, pad, pad, pad);
        // An icon id of 0 means no icon; otherwise it is drawn above the title.
        if (iconResId != 0) {
            action.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
            action.setCompoundDrawablePadding(ScreenUtil.dp(context, 4));
        }
        action.setOnClickListener(listener);
        mMorePanel.addView(action);
    }

    /**
     * Receives every message the send key builds; ChatLayout.initDefault sets it.
     */
    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    /**
     * Called when "@" is typed in a group chat so the screen can open member selection.
     */
    public interface onStartActivityListener {
        void onStartGroupMemberSelectActivity();
    }
}
