/*
 * Checks the message tab's conversation list against the IM stub. An incoming message makes a row
 * with the sender's name, text and unread count, and tapping it opens the chat, clears the count
 * and records the user in the local chat database. After a restart on the stored session, the
 * earlier conversations are listed and new messages update their row. Pinning through a row's
 * swipe menu keeps that row first even when another conversation gets a newer message, and
 * deleting a row removes it along with its stored messages.
 */
package com.ralmevo.zj_b.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.sqlite.DbChatUserController;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.ChatLayout;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/** The message tab's conversation list. */
public class ConversationListTest extends ChatTestBase {


    @Test
    public void aBuyersMessageIsListedAndOpensTheChat() {
        MainActivity main = openMain();
        V2TIMManager.simulateIncoming("general501", "小林", "在吗？");
        main.findViewById(R.id.tab_message).performClick();
        settle();
        RecyclerView rv = ChatTestSupport.conversationList(main);
        View row = row(rv, 0);
        List<String> texts = texts(row);
        assertTrue(texts.toString(), texts.contains("小林"));
        assertTrue(texts.contains("在吗？"));
        // The "1" is the unread count of the single incoming message.
        assertTrue(texts.contains("1"));
        row.performClick();
        Activity chat = next();
        assertTrue(chat instanceof ChatActivity);
        settle();
        assertEquals(0, V2TIMManager.unreadCount("general501"));
        // Opening the chat saves the peer in the local chat database, read back here as its first
        // entry.
        assertEquals("小林", DbChatUserController.getInstance(chat).searchAll().get(0).getUser_name());
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        assertTrue(texts(layout).contains("在吗？"));
    }

    @Test
    public void aRestartWithTheStoredSessionShowsTheConversationsAndNewMessages() {
        loggedInAs("13800000001");
        V2TIMManager.simulateIncoming("general501", "小林", "在吗？");
        V2TIMManager.simulateIncoming("general502", "阿梅", "还有货吗");
        V2TIMManager.getInstance().logout(null); // the app is closed
        // Marks the app as already started once, so that the launch below reaches MainActivity
        // after the four seconds idled next.
        SPUtils.getInstance("start").put("isFirstStart", "No");
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        MainActivity main = (MainActivity) next();
        main.findViewById(R.id.tab_message).performClick();
        settle();
        RecyclerView rv = ChatTestSupport.conversationList(main);
        layOut(rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        V2TIMManager.simulateIncoming("general501", "小林", "我到了");
        settle();
        // Row 0 is general501 again, with the new text and an unread count of 2: one message from
        // before the restart plus this one.
        assertTrue(texts(row(rv, 0)).containsAll(java.util.Arrays.asList("小林", "我到了", "2")));
    }

    @Test
    public void pinnedRowsStayFirstAndDeletedOnesLeave() {
        MainActivity main = openMain();
        V2TIMManager.simulateIncoming("general501", "小林", "一");
        V2TIMManager.simulateIncoming("general502", "阿梅", "二");
        V2TIMManager.simulateIncoming("general502", "阿梅", "三");
        main.findViewById(R.id.tab_message).performClick();
        settle();
        RecyclerView rv = ChatTestSupport.conversationList(main);
        // 阿梅 has the newest message and two unread, so that row sorts first and 小林 is row 1.
        assertTrue(texts(row(rv, 0)).containsAll(java.util.Arrays.asList("阿梅", "2")));
        List<View> menu = ChatTestSupport.menuItems(row(rv, 1));
        assertEquals("置顶", texts(menu.get(0)).get(0));
        menu.get(0).performClick();
        settle();
        // A newer message does not move the other conversation above the pinned one.
        V2TIMManager.simulateIncoming("general502", "阿梅", "四");
        settle();
        View first = row(rv, 0);
        assertTrue(texts(first).contains("小林"));
        assertEquals("取消置顶", texts(ChatTestSupport.menuItems(first).get(0)).get(0));
        assertTrue(texts(row(rv, 1)).containsAll(java.util.Arrays.asList("四", "3")));

        // Index 2 of the swipe menu is delete; it removes 阿梅's row and that conversation's stored
        // messages.
        ChatTestSupport.menuItems(row(rv, 1)).get(2).performClick();
        settle();
        layOut(rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(V2TIMManager.storedMessages("general502").isEmpty());
    }
}
