/*
 * Builds a title bar and a conversation list below it in code, then lets the host wire clicks and
 * swipe-menu actions through its own two listener interfaces. The adapter is created only on the
 * first initDefault(). The inner watcher is registered with ConversationManagerKit while the view
 * is attached, and it pushes each new list into that adapter. Pin and delete requests are passed
 * straight on to ConversationManagerKit.
 */
package com.ralmevo.zj_b.tuikit.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralmevo.zj_b.tuikit.uikit.component.TitleBarLayout;
import com.ralmevo.zj_b.tuikit.uikit.modules.conversation.base.ConversationInfo;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import java.util.List;

/**
 * The conversation list screen part: a title bar over the swipeable list of the logged-in user's
 * conversations, kept current from ConversationManagerKit.
 *
 * A swipe menu creator (getConversationList().setSwipeMenuCreator) and the menu listener must be
 * set before the first initDefault(), which attaches the adapter.
 */
public class ConversationLayout extends RelativeLayout {

    private TitleBarLayout mTitleBarLayout;
    private ConversationListLayout mConversationList;
    private ConversationListAdapter mAdapter;
    private OnItemClickListener2 mOnItemClickListener;
    private OnItemMenuClickListener3 mOnItemMenuClickListener;
    /**
     * Whether mWatcher is currently registered, so the watcher is never added twice or removed
     * when it was never added.
     */
    private boolean mWatching;

    private final ConversationManagerKit.ConversationListWatcher mWatcher = new ConversationManagerKit.ConversationListWatcher() {
        @Override
        public void onListChanged(List<ConversationInfo> list) {
            // Only runs while registered, and registration happens only once mAdapter exists, so
            // mAdapter is non-null here.
            mAdapter.setDataSource(list);
        }
    };

    public ConversationLayout(Context context) {
        super(context);
        init();
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Context context = getContext();
        setBackgroundColor(Color.WHITE);
        mTitleBarLayout = new TitleBarLayout(context);
        // The list's BELOW rule needs a real id on the title bar. Without one, the list would
        // overlap the bar.
        mTitleBarLayout.setId(View.generateViewId());
        mTitleBarLayout.setTitle("会话");
        mTitleBarLayout.getLeftIcon().setVisibility(View.GONE);
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        addView(mTitleBarLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mConversationList = new ConversationListLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(BELOW, mTitleBarLayout.getId());
        addView(mConversationList, lp);
    }

    /**
     * Attaches the list (first call) and reloads the conversations.
     */
    public void initDefault() {
        // Guards the one-time setup, so later calls only re-register and reload.
        if (mAdapter == null) {
            mConversationList.setLayoutManager(new LinearLayoutManager(getContext()));
            mConversationList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                    // Drops menu clicks whose position is outside the adapter's current items,
                    // e.g. -1 or a position past the end after the list has shrunk.
                    if (mOnItemMenuClickListener != null && adapterPosition >= 0
                            && adapterPosition < mAdapter.getItemCount()) {
                        mOnItemMenuClickListener.OnItemMenuClick(menuBridge, adapterPosition, mAdapter.getItem(adapterPosition));
                    }
                }
            });
            mAdapter = new ConversationListAdapter();
            mAdapter.setOnItemClickListener(new OnItemClickListener2() {
                @Override
                public void onItemClick(View view, int position, ConversationInfo info) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position, info);
                    }
                }
            });
            mConversationList.setConversationAdapter(mAdapter);
        }
        // Registers before showing and loading, so a list change reported during the load reaches
        // the adapter.
        watch(true);
        // Shows the list ConversationManagerKit already holds straight away, before
        // loadConversation is called.
        mAdapter.setDataSource(ConversationManagerKit.getInstance().getConversationList());
        // Passes null as the callback, so the result arrives only through the watcher.
        ConversationManagerKit.getInstance().loadConversation(null);
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBarLayout;
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    public void setOnItemClickListener2(OnItemClickListener2 listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemMenuClickListener2(OnItemMenuClickListener3 listener) {
        mOnItemMenuClickListener = listener;
    }

    /**
     * Pins the conversation, or unpins it when it is pinned.
     */
    public void setConversationTop(int position, ConversationInfo conversation) {
        // Sends the opposite of the current pin state: a pinned conversation is unpinned, an
        // unpinned one is pinned.
        ConversationManagerKit.getInstance().setConversationTop(conversation.getId(), !conversation.isTop());
    }

    public void deleteConversation(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().deleteConversation(position, conversation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before the first initDefault() there is no adapter yet, so nothing is watched or shown.
        if (mAdapter != null) {
            watch(true);
            mAdapter.setDataSource(ConversationManagerKit.getInstance().getConversationList());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters so the kit stops pushing lists into a view that is off screen.
        watch(false);
    }

    private void watch(boolean on) {
        if (on && !mWatching) {
            ConversationManagerKit.getInstance().addListWatcher(mWatcher);
        } else if (!on && mWatching) {
            ConversationManagerKit.getInstance().removeListWatcher(mWatcher);
        }
        // After this, mWatching mirrors the requested state. For example, watch(true) twice adds
        // the watcher only once.
        mWatching = on;
    }

    /**
     * The host's item-click listener, called with the tapped row's view, its position and its
     * conversation.
     */
    public interface OnItemClickListener2 {
        void onItemClick(View view, int position, ConversationInfo info);
    }

    /**
     * The host's swipe-menu listener, given the conversation at adapterPosition after the bounds
     * check.
     */
    public interface OnItemMenuClickListener3 {
        void OnItemMenuClick(SwipeMenuBridge menuBridge, int adapterPosition, ConversationInfo info);
    }
}
