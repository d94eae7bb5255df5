package com.ralmevo.zj_b.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.modules.conversation.ConversationLayout;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import java.util.ArrayList;
import java.util.List;

/** View look-ups shared by the chat tests. */
final class ChatTestSupport {

    private ChatTestSupport() {
    }

    static RecyclerView conversationList(Activity main) {
        ConversationLayout layout = main.findViewById(R.id.conversation_layout);
        return layout.getConversationList();
    }

    /** Lays the list out and returns the row view at position. */
    static View row(RecyclerView rv, int position) {
        layout(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            throw new AssertionError("no row " + position);
        }
        return h.itemView;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 3000);
    }

    /** The swipe menu item views of a conversation row (置顶/取消置顶, 免打扰, 删除). */
    static List<View> menuItems(View row) {
        List<View> out = new ArrayList<>();
        findMenu(row, out);
        return out;
    }

    private static void findMenu(View v, List<View> out) {
        if (v instanceof SwipeMenuView) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.add(g.getChildAt(i));
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                findMenu(g.getChildAt(i), out);
            }
        }
    }

    /** Clicks past the app's shared fast-click guard (ButtonUtils, 500 ms). */
    static void guardedClick(View v) {
        try {
            Thread.sleep(ConstantUtil.ONCLICK_MIN_TIME + 50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        v.performClick();
    }

    /** The texts of the visible TextViews under v, in tree order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
