/*
 * Checks the workbench's bargaining goods, read through the on-sale and ended tabs with
 * CollageTest's tab, names and indexOf helpers. It covers the short and long post detail screens,
 * stopping a sale, and publishing a new post. Each test enters from the workbench button, acts on
 * the UI, then checks the fake server's messages store and reopens the list screen to confirm the
 * change.
 */
package com.ralmevo.zj_b.workbench.activity;

import static com.ralmevo.zj_b.workbench.activity.CollageTest.indexOf;
import static com.ralmevo.zj_b.workbench.activity.CollageTest.names;
import static com.ralmevo.zj_b.workbench.activity.CollageTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.release_goods.MoodReleaseActivity;
import com.ralmevo.zj_b.home.release_goods.longcontent.LongContentActivity;
import com.ralmevo.zj_b.workbench.disscus_goods.DisscusGoodsActivity;
import com.ralmevo.zj_b.workbench.disscus_goods.DisscusLongInfoActivity;
import com.ralmevo.zj_b.workbench.disscus_goods.DisscusMoodinfoActivity;
import com.ralmevo.zj_b.workbench.order.OrderTestBase;

import org.junit.Test;

/** The shop's 议价 (bargaining) goods from the workbench. */
public class BargainTest extends OrderTestBase {

    /**
     * The text of the seeded short post, used both to find its row and to check its detail page.
     */
    static final String PUER = "2015 年老树普洱茶饼，可议价，欢迎来店品鉴";

    @Test
    public void bargainGoodsAreListedShownAndStopped() {
        DisscusGoodsActivity goods = (DisscusGoodsActivity) fromWorkbench(R.id.yijiaBtn);
        RecyclerView ended = tab(goods, 1);
        // Before any change, the ended tab lists one item and the on-sale tab two.
        waitFor(() -> ended.getAdapter().getItemCount() == 1);
        assertEquals("[宜兴紫砂壶一把，议价出]", names(ended).toString());
        RecyclerView onSale = tab(goods, 0);
        waitFor(() -> onSale.getAdapter().getItemCount() == 2);
        View puer = onSale.findViewHolderForAdapterPosition(indexOf(onSale, PUER)).itemView;
        assertEquals("¥268.00", text(puer, R.id.dan_price));
        assertEquals("库存：10", text(puer, R.id.stock));

        tap(puer);
        // A short post opens the short-post detail screen; the tea tray row below opens the
        // long-post one.
        DisscusMoodinfoActivity shortPost = open(DisscusMoodinfoActivity.class, null);
        waitFor(() -> text(shortPost, R.id.price).equals("¥268.00"));
        assertEquals(PUER, text(shortPost, R.id.tv_articleContent));
        assertEquals("配送方式 : 自提   物流", text(shortPost, R.id.deliveryMode));

        tap(onSale.findViewHolderForAdapterPosition(indexOf(onSale, "手工竹编茶盘")).itemView);
        DisscusLongInfoActivity longPost = open(DisscusLongInfoActivity.class, null);
        waitFor(() -> text(longPost, R.id.price).equals("¥188.00"));
        assertEquals("配送方式 : 物流", text(longPost, R.id.deliveryMode));

        String token = SPUtils.getInstance().getString("token");
        // With an invalid token the stop request fails: a toast appears and the row stays listed.
        // The real token is restored before retrying.
        storeToken("expired");
        tap(onSale.findViewHolderForAdapterPosition(indexOf(onSale, PUER)).itemView.findViewById(R.id.state));
        confirmDialog();
        expectToast("数据异常，请重试");
        assertEquals(2, onSale.getAdapter().getItemCount());
        storeToken(token);
        tap(onSale.findViewHolderForAdapterPosition(indexOf(onSale, PUER)).itemView.findViewById(R.id.state));
        confirmDialog();
        waitFor(() -> onSale.getAdapter().getItemCount() == 1);
        // Stopping sets message 870001's status to 0, and a freshly started list shows the post in
        // the ended tab.
        assertEquals(0, server.store.find("messages", "id", 870001).get("status").getAsInt());
        RecyclerView endedNow = tab(start(DisscusGoodsActivity.class), 1);
        waitFor(() -> endedNow.getAdapter().getItemCount() == 2);
        assertTrue(names(endedNow).contains(PUER));
        // recreated by the system, the ended tab still lists the ended goods
        RecyclerView restored = list(restoredPage(build(DisscusGoodsActivity.class, new Intent()), R.id.viewPager, 1));
        waitFor(() -> restored.getAdapter().getItemCount() == 2);
    }

    @Test
    public void plusOpensTheShortOrLongEditorInBargainModeAndThePostIsListed() {
        DisscusGoodsActivity goods = (DisscusGoodsActivity) fromWorkbench(R.id.yijiaBtn);
        tap(goods.findViewById(R.id.title_right_textview));
        tap(findText(goods, "长文"));
        // Both menu choices start their editor with type "1", and the short editor then shows its
        // bargaining title.
        assertEquals("1", nextIntent(LongContentActivity.class).getStringExtra("type"));

        tap(goods.findViewById(R.id.title_right_textview));
        tap(findText(goods, "短文"));
        Intent started = nextIntent(MoodReleaseActivity.class);
        assertEquals("1", started.getStringExtra("type"));
        MoodReleaseActivity editor = start(MoodReleaseActivity.class, started);
        assertEquals("议价-短文", text(editor, R.id.title_middle_textview));
        type(editor, R.id.content_edit, "明前龙井 250g，可议价");
        tap(editor.findViewById(R.id.title_right_textview));
        // Publishing before the goods settings are filled in is refused.
        assertEquals("请设置价格等信息", toastText());
        tap(editor.findViewById(R.id.goods_btn));
        type(editor, R.id.price, "320");
        type(editor, R.id.stock_num, "6");
        tap(editor.findViewById(R.id.deliver_type));
        tap(findText(editor, "自提"));
        tap(editor.findViewById(R.id.submitBtn));
        tap(editor.findViewById(R.id.title_right_textview));
        waitFor(editor::isFinishing);
        JsonObject post = server.store.first("messages", m -> "明前龙井 250g，可议价".equals(m.get("articleContent").getAsString()));
        assertEquals(1, post.get("isTalk").getAsInt());
        // The price typed as 320 is stored as 32000, a factor of 100.
        assertEquals(32000, post.get("price").getAsInt());

        RecyclerView onSale = tab(start(DisscusGoodsActivity.class), 0);
        waitFor(() -> onSale.getAdapter().getItemCount() == 3);
        assertTrue(names(onSale).contains("明前龙井 250g，可议价"));
    }
}
