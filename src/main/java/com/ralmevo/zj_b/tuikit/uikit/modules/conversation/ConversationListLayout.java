package com.ralmevo.zj_b.tuikit.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * The swipeable list of ConversationLayout. getAdapter() returns the conversation adapter itself
 * (not the swipe wrapper), so callers can read rows with getItem(position).
 */
public class ConversationListLayout extends SwipeRecyclerView {

    private ConversationListAdapter mAdapter;

    public ConversationListLayout(Context context) {
        super(context);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setConversationAdapter(ConversationListAdapter adapter) {
        mAdapter = adapter;
        setAdapter(adapter);
    }

    @Override
    public ConversationListAdapter getAdapter() {
        return mAdapter;
    }
}
