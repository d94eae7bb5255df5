/*
 * Sends a recommended item into a chat. The chat's more panel opens RecommendActivity, and tapping
 * an item closes it. The chat then holds a custom card of custom_type "2" with the item's name and
 * price, and shows the card with its price and the 拼单 text. BargainOrderTest shares these helpers:
 * it sends its item the same way and reads the result with lastCard.
 */
package com.ralmevo.zj_b.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.ChatLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** A recommended item picked from the chat's "more" panel is sent into the chat as a card. */
public class RecommendTest extends ChatTestBase {

    /** ChatActivity as the system keeps it, so the test can move it through pause and resume. */
    static ActivityController<ChatActivity> chatWith(String id, String name) {
        return build(ChatActivity.class, new Intent().putExtra("chatInfo", ChatTest.buyer(id, name)));
    }

    /** Opens RecommendActivity from the chat's "more" panel and taps the item named name. */
    static Activity recommend(ChatLayout layout, String name) {
        layout.getInputLayout().getMoreButton().performClick();
        ViewGroup panel = layout.getInputLayout().getMorePanel();
        for (int i = 0; i < panel.getChildCount(); i++) {
            // Every child of the more panel is read as a TextView, and each one labelled 推荐商品 is
            // clicked.
            if ("推荐商品".equals(((TextView) panel.getChildAt(i)).getText().toString())) {
                panel.getChildAt(i).performClick();
            }
        }
        Activity rec = next();
        assertTrue(rec instanceof RecommendActivity);
        RecyclerView rv = rec.findViewById(R.id.recyclerView);
        // The item list fills in after the activity starts, so rows are searched only once it has
        // items.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            // The first row whose texts include name exactly is clicked; if no row matches, the
            // test fails.
            if (texts(row).contains(name)) {
                row.performClick();
                return rec;
            }
        }
        throw new AssertionError("no item " + name);
    }

    static CustomHelloMessage lastCard(String peer) {
        List<V2TIMMessage> stored = V2TIMManager.storedMessages(peer);
        // The peer must have at least one stored message, and the last one must be a custom
        // element.
        V2TIMMessage last = stored.get(stored.size() - 1);
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, last.getElemType());
        // The custom element's bytes are decoded as UTF-8 JSON into the card's fields.
        return new Gson().fromJson(new String(last.getCustomElem().getData(), StandardCharsets.UTF_8), CustomHelloMessage.class);
    }

    @Test
    public void aRecommendedItemPickedFromTheChatIsSentAsACard() {
        loggedInAs("13800000001");
        ActivityController<ChatActivity> c = chatWith("general501", "小林");
        ChatLayout layout = c.get().findViewById(R.id.chat_layout);
        Activity rec = recommend(layout, "三人下午茶");
        // Picking an item finishes the picker on its own.
        assertTrue(rec.isFinishing());
        c.pause().resume();
        settle();
        CustomHelloMessage card = lastCard("general501");
        assertEquals("2", card.custom_type);
        assertEquals("三人下午茶", card.recommend_goodsName);
        assertEquals("66.00", card.recommend_goodsPrice);
        assertEquals("2", card.recommend_type);
        layOut(layout);
        List<String> shown = texts(layout);
        assertTrue(shown.toString(), shown.contains("三人下午茶") && shown.contains("拼单") && shown.contains("¥66.00"));
    }
}
