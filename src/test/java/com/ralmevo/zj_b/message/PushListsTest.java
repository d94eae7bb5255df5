/*
 * Opens the notice, shop-manager and order-message lists and checks that each list's first row
 * carries a known message text. It then checks that tapping an order message opens
 * OrderDetailActivity for that message's order. firstRow waits until the screen's adapter has
 * items before laying out row 0, because the lists fill only after loading.
 */
package com.ralmevo.zj_b.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.AppTestBase;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.message.notice.NoticeActivity;
import com.ralmevo.zj_b.message.order.OrderActivity;
import com.ralmevo.zj_b.message.shop_manager.ShopManagerActivity;
import com.ralmevo.zj_b.workbench.order.order_detail.OrderDetailActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import apistub.Store;

import java.util.List;

/**
 * The notice, order-message and shop-manager lists, opened from the message tab's entries.
 */
public class PushListsTest extends AppTestBase {

    /** The first row of the screen's list, once it has come, laid out at 1080 × 3000 pixels. */
    private static View firstRow(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Reading row 0 before the adapter has items would find no row to lay out.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return row(rv, 0, 1080, 3000);
    }

    @Test
    public void eachListShowsTheShopsNewestMessageAndAnOrderMessageOpensItsOrder() {
        com.ralmevo.zj_b.MainActivity main = openMain();
        main.findViewById(R.id.tab_message).performClick();
        main.findViewById(R.id.msg_notice).performClick();
        assertTrue(texts(firstRow(next())).contains("商家服务费调整说明"));
        // The shop-manager and order lists are started directly rather than through their
        // message-tab entries.
        assertTrue(texts(firstRow(start(ShopManagerActivity.class))).contains("拼单活动怎么定价"));
        View order = firstRow(start(OrderActivity.class));
        List<String> shown = texts(order);
        JsonObject news;
        // The search holds the store's monitor, so it cannot interleave with other code that
        // synchronizes on the same store.
        synchronized (server.store) {
            // Picks the order news whose content is among the row's texts, so the expected id
            // comes from the same record the row displays.
            news = server.store.first("orderNews", o -> shown.contains(Store.str(o, "pushActivitycontent")));
        }
        order.performClick();
        Intent detail = nextIntent(OrderDetailActivity.class);
        // The detail intent must carry that record's pushRelationId as its "id" extra.
        assertEquals(Store.str(news, "pushRelationId"), detail.getStringExtra("id"));
    }
}
