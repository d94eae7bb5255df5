/*
 * Exercises the per-contact settings screen, ChatSetActivity, which these tests open either from
 * the chat's title bar or directly with a ChatInfo under the "content" extra. The tests check that
 * pinning and the remark reach the IM stub and that the send button reopens the chat. They check
 * that blacklisting writes a server row and an IM blacklist entry and closes the open chat, and
 * that an IM failure rolls the server row back. They also follow a found record into a read-only
 * chat, and check that clearing history or deleting the friend closes both the chat and the
 * settings screen.
 */
package com.ralmevo.zj_b.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.chat.chat_record.ChatSetMarkActivity;
import com.ralmevo.zj_b.chat.chat_record.SearchChatRecordActivity;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.ChatLayout;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import apistub.Store;

/** The per-contact chat settings reached from the chat's title bar. */
public class ChatSetTest extends ChatTestBase {

    /**
     * Starts the settings screen directly; its extra key is "content", unlike the "chatInfo" key
     * that ChatActivity is given.
     */
    private static Activity settingsOf(ChatInfo info) {
        return start(ChatSetActivity.class, new Intent().putExtra("content", info));
    }

    /**
     * Finds the blacklist row whose blackSub equals sub, holding the store's lock while reading;
     * for the contact general501 the tests expect blackSub "501".
     */
    private JsonObject blackRow(String sub) {
        synchronized (server.store) {
            return server.store.first("blacklist", o -> Store.str(o, "blackSub").equals(sub));
        }
    }

    @Test
    public void fromTheChatTheRemarkIsSetTheChatPinnedAndAMessageStarted() {
        loggedInAs("13800000001");
        V2TIMManager.simulateFriendAdded("general501", "小林");
        V2TIMManager.simulateIncoming("general501", "小林", "在吗");
        Activity chat = ChatTest.openChat(ChatTest.buyer("general501", "小林"));
        ((ChatLayout) chat.findViewById(R.id.chat_layout)).getTitleBar().getRightIcon().performClick();
        Activity set = next();
        assertTrue(set instanceof ChatSetActivity);
        assertEquals("小林", text(set, R.id.chat_set_userName));
        assertEquals("general501", text(set, R.id.chat_set_userAccount));

        set.findViewById(R.id.chatTopSwtich).performClick();
        settle();
        // The pin switch is checked on the IM stub's state, not on the screen.
        assertTrue(V2TIMManager.isPinned("general501"));

        guardedClick(set.findViewById(R.id.setRemarkBtn));
        Activity mark = next();
        assertTrue(mark instanceof ChatSetMarkActivity);
        ((EditText) mark.findViewById(R.id.mark)).setText("老客户小林");
        guardedClick(mark.findViewById(R.id.title_right_textview));
        settle();
        assertEquals("老客户小林", V2TIMManager.friendRemark("general501"));
        assertTrue(mark.isFinishing());

        guardedClick(set.findViewById(R.id.chat_set_send));
        Activity again = next();
        assertTrue(again instanceof ChatActivity);
        // Sending from the settings screen starts a ChatActivity whose chat id is this contact's.
        assertEquals("general501", ((ChatLayout) again.findViewById(R.id.chat_layout)).getChatInfo().getId());
    }

    @Test
    public void blacklistingStoresOnTheServerAndInImAndAnImFailureDeletesTheServerRow() {
        loggedInAs("13800000001");
        V2TIMManager.putUser("general501", "小林", null);
        Activity chat = ChatTest.openChat(ChatTest.buyer("general501", "小林"));
        Activity set = settingsOf(ChatTest.buyer("general501", "小林"));
        guardedClick(set.findViewById(R.id.addBlackBtn));
        waitFor(set::isFinishing);
        JsonObject row = blackRow("501");
        assertNotNull(row);
        assertEquals("小林", Store.str(row, "name"));
        assertTrue(V2TIMManager.blackListIds().contains("general501"));
        // Blacklisting also closes the chat that was open with that contact.
        assertTrue(chat.isFinishing());

        V2TIMManager.putUser("general502", "阿梅", null);
        Activity other = settingsOf(ChatTest.buyer("general502", "阿梅"));
        // Logging out of the IM stub makes the IM half of the next blacklist call fail, while the
        // server half still succeeds.
        V2TIMManager.getInstance().logout(null);
        guardedClick(other.findViewById(R.id.addBlackBtn));
        // The server stores the row before the app, whose looper is not run here, hears the answer.
        long end = System.currentTimeMillis() + 10000;
        while (blackRow("502") == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("addBlack not stored");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Once the app hears the IM failure, it deletes the server row it just created, and the
        // settings screen stays open.
        waitFor(() -> blackRow("502") == null);
        assertFalse(other.isFinishing());
    }

    @Test
    public void aFoundRecordOpensTheChatReadOnly() {
        loggedInAs("13800000001");
        V2TIMManager.simulateFriendAdded("general501", "小林");
        V2TIMManager.simulateIncoming("general501", "小林", "明天来取两饼普洱");
        V2TIMManager.simulateIncoming("general501", "小林", "谢谢");
        Activity set = settingsOf(ChatTest.buyer("general501", "小林"));
        guardedClick(set.findViewById(R.id.chatRecordBtn));
        Activity search = next();
        assertTrue(search instanceof SearchChatRecordActivity);
        ((EditText) search.findViewById(R.id.et_search)).setText("普洱");
        settle();
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        layOut(rv);
        // Of the two messages only the first contains 普洱, so exactly one result is expected.
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = row(rv, 0);
        assertTrue(texts(row).toString().contains("两饼普洱"));
        row.performClick();
        Activity chat = next();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // A chat opened from a search result is read-only: the input bar and the settings icon are
        // both gone.
        assertEquals(View.GONE, layout.getInputLayout().getVisibility());
        assertEquals(View.GONE, layout.getTitleBar().getRightIcon().getVisibility());
    }

    @Test
    public void clearingTheHistoryOrDeletingTheFriendClosesTheChat() {
        loggedInAs("13800000001");
        V2TIMManager.simulateFriendAdded("general501", "小林");
        V2TIMManager.simulateIncoming("general501", "小林", "在吗");
        Activity chat = ChatTest.openChat(ChatTest.buyer("general501", "小林"));
        Activity set = settingsOf(ChatTest.buyer("general501", "小林"));
        guardedClick(set.findViewById(R.id.clearBtn));
        // Clearing asks for confirmation first, and the latest shown dialog is that confirm
        // dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();
        settle();
        assertTrue(V2TIMManager.storedMessages("general501").isEmpty());
        assertTrue(chat.isFinishing() && set.isFinishing());

        Activity chat2 = ChatTest.openChat(ChatTest.buyer("general501", "小林"));
        Activity set2 = settingsOf(ChatTest.buyer("general501", "小林"));
        // Deleting the friend goes through the same confirm dialog and likewise closes both
        // screens.
        guardedClick(set2.findViewById(R.id.deleteBtn));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        settle();
        assertFalse(V2TIMManager.friendIds().contains("general501"));
        assertTrue(chat2.isFinishing() && set2.isFinishing());
    }
}
