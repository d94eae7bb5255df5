/*
 * Looks up the views the conversation tests click: the conversation list inside the main screen's
 * ConversationLayout, and a row's swipe-menu items.
 */
package com.ralmevo.zj_b.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.modules.conversation.ConversationLayout;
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

    /** The swipe menu item views of a conversation row (置顶/取消置顶, 免打扰, 删除). */
    static List<View> menuItems(View row) {
        List<View> out = new ArrayList<>();
        findMenu(row, out);
        return out;
    }

    /**
     * Searches depth first in child order, adding the children of each SwipeMenuView it meets
     * without searching inside them, so item indexes follow the menu's own order; the tests rely
     * on this when they use index 0 for pinning and 2 for deleting.
     */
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
}
