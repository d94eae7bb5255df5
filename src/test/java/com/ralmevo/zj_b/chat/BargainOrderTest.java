/*
 * Drives a bargain order end to end. A recommended item is sent into a chat and arrives there as a
 * custom card with custom_type "3", and tapping that card opens ActivityDialog. The dialog rejects
 * an empty price with a toast, then submits the edited price, count and note, which the stub
 * server stores as a discussOrders row whose messageId is the card's bargaining_goodsId. The chat
 * then holds a new last card, custom_type "4", that points back at that row's id and repeats the
 * agreed price and count.
 */
package com.ralmevo.zj_b.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.ChatLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import apistub.Store;

/** A bargaining order made from a bargain card in the chat (ActivityDialog). */
public class BargainOrderTest extends ChatTestBase {

    private static final String PUER = "2015 年老树普洱茶饼，可议价，欢迎来店品鉴";

    @Test
    public void aBargainCardOpensTheOrderDialogWhoseOrderIsSentBackAsACard() {
        loggedInAs("13800000001");
        ActivityController<ChatActivity> c = RecommendTest.chatWith("general501", "小林");
        ChatLayout layout = c.get().findViewById(R.id.chat_layout);
        RecommendTest.recommend(layout, PUER);
        // Moves the chat through pause and resume, as when the picker on top of it closes, and
        // settles before the last stored message is read.
        c.pause().resume();
        settle();
        CustomHelloMessage bargain = RecommendTest.lastCard("general501");
        assertEquals("3", bargain.custom_type);

        layOut(layout);
        View card = layout.findViewById(R.id.card_title);
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        card.performClick();
        Activity dialog = next();
        assertTrue(dialog instanceof ActivityDialog);
        TextView delivery = dialog.findViewById(R.id.tv_distribution);
        // The price field is read only after the delivery label has text, so the dialog's loaded
        // data is already in place.
        waitFor(() -> delivery.getText().length() > 0);
        assertEquals("268.00", ((EditText) dialog.findViewById(R.id.ed_price)).getText().toString());
        dialog.findViewById(R.id.iv_jia).performClick();
        ((EditText) dialog.findViewById(R.id.ed_price)).setText("");
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("价格格式不正确", toastText());
        ((EditText) dialog.findViewById(R.id.ed_price)).setText("250");
        ((EditText) dialog.findViewById(R.id.et_explain)).setText("周六到店自取");
        dialog.findViewById(R.id.confirm).performClick();
        waitFor(dialog::isFinishing);
        JsonObject order;
        synchronized (server.store) {
            order = server.store.first("discussOrders", o -> Store.str(o, "messageId").equals(bargain.bargaining_goodsId));
        }
        assertNotNull(order);
        assertEquals("2", Store.str(order, "discussNum"));
        // One iv_jia click above makes the stored count 2, and the typed 250 is stored as 25000,
        // one hundred times the entered price.
        assertEquals("25000", Store.str(order, "discussPrice"));
        assertEquals("周六到店自取", Store.str(order, "discussContent"));

        c.pause().resume();
        settle();
        CustomHelloMessage sent = RecommendTest.lastCard("general501");
        assertEquals("4", sent.custom_type);
        assertEquals(Store.str(order, "id"), sent.order_orderId);
        assertEquals("250", sent.order_goodsPrice);
        assertEquals("2", sent.order_goodsNum);
        assertEquals(bargain.bargaining_goodsId, sent.order_goodsId);
    }
}
