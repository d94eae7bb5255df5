/*
 * Exercises the shop's group buys: the list with its three tabs (0 waiting, 1 running, 2 ended),
 * the detail, stopping a running one early, the publishing form with its checks, and sharing a
 * running one to the feed. Results are read both from the screens and from the server store's
 * "groupBuys", "messages" and "feeds" collections. form() fills everything except the prices,
 * stock and group count, so each publishing test supplies those itself and so sets which check
 * fires. The tab and names helpers come from CollageTest.
 */
package com.ralmevo.zj_b.workbench.activity;

import static com.ralmevo.zj_b.workbench.activity.CollageTest.names;
import static com.ralmevo.zj_b.workbench.activity.CollageTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.workbench.group_buy.GroupBuyActivity;
import com.ralmevo.zj_b.workbench.group_buy.GroupDetailsActivity;
import com.ralmevo.zj_b.workbench.group_buy.ReleaseActivity;
import com.ralmevo.zj_b.workbench.group_buy.ReleaseGroupBuyActivity;
import com.ralmevo.zj_b.workbench.order.OrderTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The shop's 拼团 (group buy) activities from the workbench. */
public class GroupBuyTest extends OrderTestBase {

    /**
     * Runs before every test, because form() and the share test reach the gallery, which
     * pickPictures expects as the next activity started for a result.
     */
    @Before
    public void galleryAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    JsonObject groupBuy(String name) {
        // Gives the first group buy whose activityName matches; the check that nothing was
        // published relies on it giving null when none does.
        return server.store.first("groupBuys", g -> name.equals(g.get("activityName").getAsString()));
    }

    /** The workbench's 拼团管理 screen. */
    GroupBuyActivity groupBuys() {
        return (GroupBuyActivity) fromWorkbench(R.id.groupBuyBtn);
    }

    @Test
    public void groupBuysAreListedByStateShownAndStoppedEarly() {
        GroupBuyActivity list = groupBuys();
        RecyclerView pending = tab(list, 0);
        // Each tab loads on its own, so every tab's count is awaited before its rows are read.
        waitFor(() -> pending.getAdapter().getItemCount() == 1);
        assertEquals("[亲子陶艺课]", names(pending).toString());
        RecyclerView ended = tab(list, 2);
        waitFor(() -> ended.getAdapter().getItemCount() == 1);
        assertEquals("已结束", text(row(ended, 0), R.id.state));
        RecyclerView running = tab(list, 1);
        waitFor(() -> running.getAdapter().getItemCount() == 1);
        View r = row(running, 0);
        assertEquals("周末烘焙体验课", text(r, R.id.name));
        assertEquals("3人团", text(r, R.id.type));
        // The list shows yuan with two decimals, while the store keeps fen (18.8 is stored as 1880
        // further down).
        assertEquals("￥59.00", text(r, R.id.price));

        tap(r);
        GroupDetailsActivity detail = open(GroupDetailsActivity.class, null);
        waitFor(() -> text(detail, R.id.title).equals("周末烘焙体验课"));
        assertEquals("分享", text(detail, R.id.title_right_textview));
        assertEquals("￥59.00", text(detail, R.id.price));
        assertEquals("￥99.00", text(detail, R.id.originalPrice));

        // The current token is saved so it can be put back after the failing attempt.
        String token = SPUtils.getInstance().getString("token");
        storeToken("expired");
        // In the running tab the row's state label acts as the stop button, and stopping asks for
        // a confirmation.
        tap(r.findViewById(R.id.state));
        confirmDialog();
        expectToast("数据异常，请重试");
        // With the token replaced by "expired", the stop fails with a toast and the row stays in
        // the tab.
        assertEquals(1, running.getAdapter().getItemCount());
        storeToken(token);
        tap(r.findViewById(R.id.state));
        confirmDialog();
        // Once the real token is back, the same stop succeeds: the row leaves the running tab and
        // the store marks it stopped.
        waitFor(() -> running.getAdapter().getItemCount() == 0);
        assertTrue(groupBuy("周末烘焙体验课").get("stopped").getAsBoolean());
        RecyclerView endedNow = tab(start(GroupBuyActivity.class), 2);
        // A fresh list's ended tab now holds two: the one that had already ended and the one just
        // stopped.
        waitFor(() -> endedNow.getAdapter().getItemCount() == 2);
        // recreated by the system, the first tab still lists the group buys waiting for their start
        RecyclerView restored = list(restoredPage(build(GroupBuyActivity.class, new Intent()), R.id.viewPager, 0));
        waitFor(() -> restored.getAdapter().getItemCount() == 1);
        assertEquals("[亲子陶艺课]", names(restored).toString());
    }

    /** The publishing form of a 拼团, filled but for the prices, stock and group count. */
    ReleaseGroupBuyActivity form() throws IOException {
        GroupBuyActivity list = groupBuys();
        tap(list.findViewById(R.id.title_right_textview));
        ReleaseGroupBuyActivity f = open(ReleaseGroupBuyActivity.class, null);
        type(f, R.id.name, "亲子烘焙周末班");
        // The two start times keep the pickers' default choices.
        tap(f.findViewById(R.id.startBuy_time));
        confirmPicker(f);
        tap(f.findViewById(R.id.start_time));
        confirmPicker(f);
        tap(f.findViewById(R.id.end_time));
        // Moving the end time's first wheel by one item yields an end date whose text starts with
        // next year; the publishing test checks this through useEndTime.
        spin(wheels(pickerRoot(f)).get(0), 1);
        confirmPicker(f);
        tap(f.findViewById(R.id.user_time));
        // The two wheels are moved 4 and 12 items from their starting positions; the check below
        // fixes the result as 09:05至17:05.
        spin(f.findViewById(R.id.wv1), 4);
        spin(f.findViewById(R.id.wv3), 12);
        tap(f.findViewById(R.id.confirmBtn));
        assertEquals("09:05至17:05", text(f, R.id.user_time));
        tap(f.findViewById(R.id.tuan_pepole));
        // The group-size picker is accepted as it stands, which gives 3 people, stored later as
        // activityNumber 3.
        confirmPicker(f);
        assertEquals("3人", text(f, R.id.tuan_pepole));
        type(f, R.id.desc, "家长和孩子一起做蛋糕");
        type(f, R.id.rule, "三人成团");
        // Tapping the first picture slot and then the album option opens the gallery that
        // pickPictures answers.
        tap(row(f.findViewById(R.id.recyclerView), 0).findViewById(R.id.img));
        tap(f.findViewById(R.id.upimg_album_pic));
        pickPictures(f, 2);
        RecyclerView pics = f.findViewById(R.id.recyclerView);
        // Two pictures plus the add slot make 3 items; on the server this shows as 2 images.
        waitFor(() -> pics.getAdapter().getItemCount() == 3);
        return f;
    }

    @Test
    public void groupBuyIsPublishedAndWaitsForItsStart() throws IOException {
        ReleaseGroupBuyActivity f = form();
        type(f, R.id.originalPrice, "18.8");
        type(f, R.id.groupPrice, "2.10");
        type(f, R.id.tuan_num, "10");
        type(f, R.id.stock_num, "30");
        tap(f.findViewById(R.id.submitBtn));
        waitFor(f::isFinishing);
        JsonObject g = groupBuy("亲子烘焙周末班");
        // Prices are sent in fen: "18.8" becomes 1880 and "2.10" becomes 210.
        assertEquals(1880, g.get("originalPrice").getAsInt());
        assertEquals(210, g.get("activityPrice").getAsInt());
        assertEquals(3, g.get("activityNumber").getAsInt());
        assertEquals("09:05至17:05", g.get("userTime").getAsString());
        assertTrue(g.get("useEndTime").getAsString().startsWith(String.valueOf(java.time.LocalDate.now().getYear() + 1)));
        assertEquals(2, g.getAsJsonArray("images").size());
        // On sale from 10:00 of the chosen day: listed under 待发布 before then, under 进行中 after.
        GroupBuyActivity again = start(GroupBuyActivity.class);
        RecyclerView pending = tab(again, 0), running = tab(again, 1);
        waitFor(() -> names(pending).contains("亲子烘焙周末班") || names(running).contains("亲子烘焙周末班"));
    }

    @Test
    public void groupBuyPricesAndStockAreCheckedBeforePublishing() throws IOException {
        ReleaseGroupBuyActivity f = form();
        type(f, R.id.originalPrice, "59");
        type(f, R.id.groupPrice, "69");
        type(f, R.id.tuan_num, "10");
        type(f, R.id.stock_num, "20");
        tap(f.findViewById(R.id.submitBtn));
        assertEquals("拼团人数*拼团数量已大于库存，请重新设置", toastText());
        // A stock of 30 equals 3 × 10 and passes, so now the price check fires.
        type(f, R.id.stock_num, "30");
        tap(f.findViewById(R.id.submitBtn));
        assertEquals("拼团价格不能大于原价", toastText());
        assertTrue(!f.isFinishing());
        // Neither failed submit stored anything, and the form stays open.
        assertEquals(null, groupBuy("亲子烘焙周末班"));
    }

    @Test
    public void runningGroupBuyIsSharedToTheFeed() throws IOException {
        GroupBuyActivity list = groupBuys();
        RecyclerView running = tab(list, 1);
        tap(row(running, 0));
        GroupDetailsActivity detail = open(GroupDetailsActivity.class, null);
        waitFor(() -> text(detail, R.id.title).equals("周末烘焙体验课"));
        // On the detail, the title's right text "分享" opens the share screen, filled in with the
        // group buy's name and size.
        tap(detail.findViewById(R.id.title_right_textview));
        ReleaseActivity share = open(ReleaseActivity.class, null);
        assertEquals("周末烘焙体验课", text(share, R.id.tv_name));
        assertEquals("(3人团)", text(share, R.id.tv_people));
        type(share, R.id.content_edit, "周末烘焙课还差两人成团，快来！");
        tap(share.findViewById(R.id.cameraBtn));
        tap(share.findViewById(R.id.upimg_album_pic));
        pickPictures(share, 1);
        RecyclerView pics = share.findViewById(R.id.recyclerView);
        // One picked picture plus the add slot make 2 items.
        waitFor(() -> pics.getAdapter().getItemCount() == 2);
        tap(share.findViewById(R.id.title_right_textview));
        waitFor(share::isFinishing);
        JsonObject m = server.store.first("messages", x -> "周末烘焙课还差两人成团，快来！".equals(x.get("articleContent").getAsString()));
        // The message is stored with isTalk 3 and tied to the group buy through mountId "860001".
        assertEquals(3, m.get("isTalk").getAsInt());
        assertEquals("860001", m.get("mountId").getAsString());
        assertEquals(1, m.getAsJsonArray("images").size());
        // Exactly one feed entry points at the new message by its id.
        assertEquals(1, server.store.where("feeds", x -> x.get("relationId").getAsLong() == m.get("id").getAsLong()).size());
    }
}
