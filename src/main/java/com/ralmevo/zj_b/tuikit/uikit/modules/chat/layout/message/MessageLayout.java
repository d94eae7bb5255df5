/*
 * Shows a chat's messages in a RecyclerView whose adapter reads mData, a list kept oldest first.
 * ChatLayout fills it with setDataSource, addOlderMessages and addMessage, and each change
 * notifies the adapter at the position shifted past the header row. Each MessageHolder rebuilds
 * its row on bind: side, name, avatar, send state and bubble, where a custom message may be drawn
 * by the IOnCustomMessageDrawListener through the ICustomMessageViewGroup methods. The header row
 * asks the OnLoadMoreHandler for older messages, the status mark of a failed own message asks the
 * OnResendHandler, and showItemPopMenu offers copy and delete, with delete going through the IM
 * SDK first.
 */
package com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.message;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.component.CircleImageView;
import com.ralmevo.zj_b.tuikit.uikit.component.face.FaceManager;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.ralmevo.zj_b.tuikit.uikit.modules.message.MessageInfo;
import com.ralmevo.zj_b.tuikit.uikit.utils.ScreenUtil;
import com.ralmevo.zj_b.tuikit.uikit.utils.TUIKitLog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages of a chat, oldest at the top. Position 0 of the adapter is a "more messages" row,
 * so the message at list index i is at adapter position i + 1 (the positions given to
 * OnItemClickListener). Own messages are on the right; custom messages are drawn by the
 * IOnCustomMessageDrawListener.
 */
public class MessageLayout extends RecyclerView {

    private static final String TAG = MessageLayout.class.getSimpleName();
    /**
     * View types for the adapter: the fixed "more messages" row at position 0 and every message
     * row after it.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MESSAGE = 1;

    /**
     * The shown messages, oldest first; the only data the adapter reads.
     */
    private final List<MessageInfo> mData = new ArrayList<>();
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;
    private OnItemClickListener mOnItemClickListener;
    private OnLoadMoreHandler mLoadMoreHandler;
    private OnResendHandler mResendHandler;

    public MessageLayout(Context context) {
        super(context);
        init();
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        setAdapter(new MessageListAdapter());
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
        // A full refresh so rows already shown are drawn again with the new listener.
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setLoadMoreHandler(OnLoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    public void setResendHandler(OnResendHandler handler) {
        mResendHandler = handler;
    }

    /**
     * Replaces the messages (oldest first) and shows the newest.
     */
    public void setDataSource(List<MessageInfo> messages) {
        mData.clear();
        // The entries are copied into mData, so the caller's list is not kept and later changes to
        // it do not reach the view.
        mData.addAll(messages);
        getAdapter().notifyDataSetChanged();
        scrollToEnd();
    }

    /**
     * Puts older messages (oldest first) above the ones shown.
     */
    public void addOlderMessages(List<MessageInfo> messages) {
        // Inserted at the front with a full refresh and no call to scrollToEnd.
        mData.addAll(0, messages);
        getAdapter().notifyDataSetChanged();
    }

    public void addMessage(MessageInfo msg) {
        mData.add(msg);
        // After the add, the new message is at index size - 1, so its adapter position is size:
        // with 3 messages before, it lands at index 3 and position 4.
        getAdapter().notifyItemInserted(mData.size());
        scrollToEnd();
    }

    /**
     * Redraws msg (e.g. after its status changed).
     */
    public void updateMessage(MessageInfo msg) {
        // Located with List.indexOf; a message not in the list is ignored, and the index is
        // shifted by one for the header row.
        int index = mData.indexOf(msg);
        if (index >= 0) {
            getAdapter().notifyItemChanged(index + 1);
        }
    }

    public void removeMessage(MessageInfo msg) {
        int index = mData.indexOf(msg);
        if (index >= 0) {
            mData.remove(index);
            // Removed from the data first, then announced at the shifted position so the adapter
            // stays in step with mData.
            getAdapter().notifyItemRemoved(index + 1);
        }
    }

    /**
     * The messages shown, oldest first.
     */
    public List<MessageInfo> getMessages() {
        // A read-only view of mData, not a copy: it reflects later additions and removals.
        return Collections.unmodifiableList(mData);
    }

    public void scrollToEnd() {
        if (!mData.isEmpty()) {
            // Adapter position size is the newest message, since the header takes position 0; with
            // no messages there is nothing to scroll to.
            scrollToPosition(mData.size());
        }
    }

    /**
     * The actions on one message (copy text, delete), shown as a list dialog.
     */
    public void showItemPopMenu(int index, final MessageInfo messageInfo, View view) {
        if (messageInfo == null) {
            return;
        }
        // Text messages get copy and delete, other kinds only delete, so the clicked index maps
        // differently: for text, 0 is copy and 1 is delete; otherwise 0 is delete.
        final boolean isText = messageInfo.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        String[] items = isText ? new String[]{"复制", "删除"} : new String[]{"删除"};
        new AlertDialog.Builder(getContext())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isText && which == 0) {
                            copy(messageInfo);
                        } else {
                            delete(messageInfo);
                        }
                    }
                })
                .show();
    }

    private void copy(MessageInfo messageInfo) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clipboard receives the message's extra text, the same text the default bubble
            // shows.
            clipboard.setPrimaryClip(ClipData.newPlainText("message", messageInfo.getExtra()));
        }
    }

    private void delete(final MessageInfo messageInfo) {
        List<V2TIMMessage> list = new ArrayList<>();
        list.add(messageInfo.getTimMessage());
        // The row is removed only after the IM SDK reports that the delete succeeded; on error the
        // message stays shown and the error is logged.
        V2TIMManager.getMessageManager().deleteMessages(list, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                removeMessage(messageInfo);
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "deleteMessages err code = " + code + ", desc = " + desc);
            }
        });
    }

    /**
     * position is the adapter position, one more than the message's index in getMessages.
     */
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    public interface OnLoadMoreHandler {
        void loadMore();
    }

    public interface OnResendHandler {
        void resend(MessageInfo messageInfo);
    }

    private class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // One more than the message count for the header row, so an empty chat still shows the
            // "more messages" row.
            return mData.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_MESSAGE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            if (viewType == TYPE_HEADER) {
                TextView more = new TextView(context);
                more.setText("查看更多消息");
                more.setTextSize(12);
                more.setTextColor(Color.parseColor("#999999"));
                more.setGravity(Gravity.CENTER);
                int pad = ScreenUtil.dp(context, 8);
                more.setPadding(pad, pad, pad, pad);
                more.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLoadMoreHandler != null) {
                            mLoadMoreHandler.loadMore();
                        }
                    }
                });
                // ViewHolder is abstract, so the header gets an empty anonymous subclass; it needs
                // no state of its own.
                return new RecyclerView.ViewHolder(more) {
                };
            }
            return new MessageHolder(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only message rows bind data, at position - 1 in mData.
            if (holder instanceof MessageHolder) {
                ((MessageHolder) holder).bind(mData.get(position - 1));
            }
        }
    }

    /**
     * One message row: face, name, status mark and the bubble.
     */
    private class MessageHolder extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {
        final LinearLayout row;
        final CircleImageView face;
        final LinearLayout column;
        final TextView name;
        final LinearLayout contentRow;
        final TextView status;
        final FrameLayout bubble;
        /**
         * The message bound last; the click listeners set up in the constructor read it, so they
         * act on whichever message the recycled row shows now.
         */
        MessageInfo info;

        MessageHolder(Context context) {
            super(new LinearLayout(context));
            int pad = ScreenUtil.dp(context, 8);
            row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            face = new CircleImageView(context);
            int size = ScreenUtil.dp(context, 40);
            face.setLayoutParams(new LinearLayout.LayoutParams(size, size));

            column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(pad, 0, pad, 0);
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            column.setLayoutParams(clp);
            name = new TextView(context);
            name.setTextSize(12);
            name.setTextColor(Color.parseColor("#999999"));
            column.addView(name);

            contentRow = new LinearLayout(context);
            contentRow.setOrientation(LinearLayout.HORIZONTAL);
            contentRow.setGravity(Gravity.CENTER_VERTICAL);
            status = new TextView(context);
            status.setTextSize(14);
            status.setPadding(0, 0, pad, 0);
            contentRow.addView(status);
            bubble = new FrameLayout(context);
            contentRow.addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            column.addView(contentRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            face.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION while the holder has no known position,
                    // for example during removal; clicks at that moment are dropped.
                    if (mOnItemClickListener != null && getAdapterPosition() != NO_POSITION) {
                        mOnItemClickListener.onUserIconClick(v, getAdapterPosition(), info);
                    }
                }
            });
            bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null && getAdapterPosition() != NO_POSITION) {
                        mOnItemClickListener.onMessageLongClick(v, getAdapterPosition(), info);
                        return true;
                    }
                    // Returning false when no listener is set leaves the long press unhandled.
                    return false;
                }
            });
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a tap on the mark of a failed message resends; the mark of a message
                    // still sending does nothing.
                    if (mResendHandler != null && info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                        mResendHandler.resend(info);
                    }
                }
            });
        }

        void bind(MessageInfo msg) {
            info = msg;
            Context context = itemView.getContext();
            V2TIMMessage tim = msg.getTimMessage();
            boolean self = msg.isSelf();

            // Rows are reused between own and others' messages, so face and column are removed and
            // added back in this message's order: column then face on the right for own messages,
            // face then column on the left for others.
            row.removeAllViews();
            row.setGravity(self ? Gravity.END : Gravity.START);
            if (self) {
                row.addView(column);
                row.addView(face);
            } else {
                row.addView(face);
                row.addView(column);
            }
            column.setGravity(self ? Gravity.END : Gravity.START);
            name.setVisibility(self ? View.GONE : View.VISIBLE);
            // The name falls back to getFromUser when the message has no nickname; it is hidden
            // for own messages anyway.
            name.setText(TextUtils.isEmpty(tim.getNickName()) ? msg.getFromUser() : tim.getNickName());
            if (TextUtils.isEmpty(tim.getFaceUrl())) {
                // Clearing any earlier Glide request stops a late image from a previous message
                // landing on this recycled avatar after the default image is set.
                Glide.with(face).clear(face);
                face.setImageResource(R.mipmap.defalt_sfang);
            } else {
                Glide.with(face).load(tim.getFaceUrl()).placeholder(R.mipmap.defalt_sfang).into(face);
            }

            // Only own messages show a status mark: red "!" for a failed send, grey "…" while
            // sending, none otherwise.
            if (self && msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                status.setVisibility(View.VISIBLE);
                status.setText("!");
                status.setTextColor(Color.RED);
            } else if (self && msg.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
                status.setVisibility(View.VISIBLE);
                status.setText("…");
                status.setTextColor(Color.GRAY);
            } else {
                status.setVisibility(View.GONE);
            }

            // Content, background and padding are reset on each bind, since addMessageItemView may
            // have stripped them for a previous message.
            bubble.removeAllViews();
            bubble.setBackground(bubbleBackground(context, self));
            int pad = ScreenUtil.dp(context, 10);
            bubble.setPadding(pad, pad, pad, pad);
            // A custom message may fill the bubble through this holder's two add methods; if the
            // listener adds nothing, or the message is not custom, the bubble falls back to text.
            if (tim.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && mOnCustomMessageDrawListener != null) {
                mOnCustomMessageDrawListener.onDraw(this, msg);
            }
            if (bubble.getChildCount() == 0) {
                TextView text = new TextView(context);
                text.setTextSize(15);
                text.setTextColor(Color.parseColor("#333333"));
                text.setMaxWidth(ScreenUtil.dp(context, 240));
                // The text view shows getExtra, with emoji handled by FaceManager.
                FaceManager.handlerEmojiText(text, msg.getExtra(), false);
                bubble.addView(text);
            }
        }

        @Override
        public void addMessageContentView(View view) {
            // Replaces the bubble content but keeps its background and padding.
            bubble.removeAllViews();
            bubble.addView(view);
        }

        @Override
        public void addMessageItemView(View view) {
            // Replaces the bubble content and also drops its background and padding, so the view
            // is drawn bare.
            bubble.removeAllViews();
            bubble.setBackground(null);
            bubble.setPadding(0, 0, 0, 0);
            bubble.addView(view);
        }
    }

    private static GradientDrawable bubbleBackground(Context context, boolean self) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(ScreenUtil.dp(context, 8));
        // Own messages are light blue and others' white, both with rounded corners.
        bg.setColor(self ? Color.parseColor("#A4D5FF") : Color.WHITE);
        return bg;
    }
}
