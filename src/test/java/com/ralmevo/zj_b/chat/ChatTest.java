/*
 * Covers a plain text exchange in ChatActivity. A typed message is sent, stored by the IM stub
 * with a send-success status and shown, and a reply from the buyer then appears beside it. Because
 * the chat is open, the reply leaves no unread count. The two helpers build the buyer ChatInfo and
 * open the chat, and the other chat tests reuse them.
 */
package com.ralmevo.zj_b.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.ChatLayout;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Test;

import java.util.List;

/** Chatting with a buyer in ChatActivity (ChartFragment, ChatLayoutHelper). */
public class ChatTest extends ChatTestBase {

    /**
     * The other chat tests also build their ChatInfo here, with type 1, the peer's IM id and a
     * display name.
     */
    static ChatInfo buyer(String id, String name) {
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId(id);
        info.setChatName(name);
        return info;
    }

    static Activity openChat(ChatInfo info) {
        return start(ChatActivity.class, new Intent().putExtra("chatInfo", info));
    }

    @Test
    public void aTypedTextReachesTheBuyerAndTheReplyAppears() {
        loggedInAs("13800000001");
        Activity chat = openChat(buyer("general501", "小林"));
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        assertEquals("小林", layout.getTitleBar().getMiddleTitle().getText().toString());
        layout.getInputLayout().getInputText().setText("您好，请问要几件？");
        layout.getInputLayout().getSendButton().performClick();
        settle();
        List<V2TIMMessage> stored = V2TIMManager.storedMessages("general501");
        assertEquals(1, stored.size());
        assertEquals("您好，请问要几件？", stored.get(0).getTextElem().getText());
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC, stored.get(0).getStatus());

        V2TIMManager.simulateIncoming("general501", "小林", "两件");
        settle();
        layOut(layout);
        List<String> texts = texts(layout);
        assertTrue(texts.toString(), texts.contains("您好，请问要几件？") && texts.contains("两件"));
        // The reply arrived while the chat was open, so it is counted as read.
        assertEquals(0, V2TIMManager.unreadCount("general501"));
    }
}
