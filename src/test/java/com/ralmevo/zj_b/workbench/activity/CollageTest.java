/*
 * Exercises the workbench's collage screens. These include the running and ended lists, the detail
 * page, stopping a collage early, and the publishing form with its banners, detail page and input
 * checks. The static tab, names and indexOf helpers find list rows by their shown name and are
 * also used by BargainTest. form() walks the whole publishing form, so both publishing tests start
 * from the same filled state and differ only in prices and banner count.
 */
package com.ralmevo.zj_b.workbench.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.workbench.collage.ColleagerActivity;
import com.ralmevo.zj_b.workbench.collage.CollegeActivity;
import com.ralmevo.zj_b.workbench.collage.DanTuanInfoActivity;
import com.ralmevo.zj_b.workbench.collage.ReleaseCollegeActivity;
import com.ralmevo.zj_b.workbench.order.OrderTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The shop's 拼单 (collage) activities from the workbench. */
public class CollageTest extends OrderTestBase {

    /**
     * Switches the pager and settles so the page's fragment has a view, then returns that page's
     * list.
     */
    static RecyclerView tab(Activity a, int index) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        settle();
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return f.getView().findViewById(R.id.recyclerView);
    }

    static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // The last row is fetched first so each position has a bound holder when read below. An
        // empty list skips this step and yields an empty result.
        if (rv.getAdapter().getItemCount() > 0) row(rv, rv.getAdapter().getItemCount() - 1);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(text(rv.findViewHolderForAdapterPosition(i).itemView, R.id.name));
        }
        return out;
    }

    /** The position of the row with this name in the list. */
    static int indexOf(RecyclerView rv, String name) {
        List<String> names = names(rv);
        int i = names.indexOf(name);
        // On failure the message shows the names actually listed, which tells a missing row apart
        // from a wrong one.
        assertTrue(name + " not listed in " + names, i >= 0);
        return i;
    }

    JsonObject collage(String name) {
        // Returns the first stored collage with this name. The last test relies on it being null
        // when nothing matches.
        return server.store.first("collages", c -> name.equals(c.get("collageName").getAsString()));
    }

    @Test
    public void collagesAreListedByStateShownAndStoppedEarly() {
        // Emptying its images checks that a collage without banners is still listed and priced.
        collage("三人下午茶").add("images", new JsonArray());
        CollegeActivity list = (CollegeActivity) fromWorkbench(R.id.collegeBtn);
        RecyclerView running = tab(list, 0);
        waitFor(() -> running.getAdapter().getItemCount() == 2);
        assertEquals("¥66.00", text(running.findViewHolderForAdapterPosition(indexOf(running, "三人下午茶")).itemView, R.id.dan_price));
        int hotpot = indexOf(running, "双人火锅套餐");
        View r = running.findViewHolderForAdapterPosition(hotpot).itemView;
        assertEquals("¥98.00", text(r, R.id.dan_price));
        // The running row's state button reads 结束, and it stops the collage once confirmed below.
        assertEquals("结束", text(r, R.id.state));
        RecyclerView ended = tab(list, 1);
        waitFor(() -> ended.getAdapter().getItemCount() == 1);
        assertEquals("已结束", text(row(ended, 0), R.id.state));
        assertEquals("春季野餐篮", text(row(ended, 0), R.id.name));

        tap(r);
        ColleagerActivity detail = open(ColleagerActivity.class, null);
        waitFor(() -> text(detail, R.id.title).equals("双人火锅套餐"));
        // The detail page uses the full-width yuan sign, while the list uses ¥.
        assertEquals("￥128.00", text(detail, R.id.price));
        assertEquals("￥98.00", text(detail, R.id.originalPrice));
        assertEquals("11:00至22:00", text(detail, R.id.use_time));
        assertEquals("每桌限用一份", text(detail, R.id.useRule));

        tap(running.findViewHolderForAdapterPosition(hotpot).itemView.findViewById(R.id.state));
        confirmDialog();
        waitFor(() -> running.getAdapter().getItemCount() == 1);
        // Stopping flags the stored record, and a newly started list shows the collage in the
        // ended tab.
        assertTrue(collage("双人火锅套餐").get("stopped").getAsBoolean());
        CollegeActivity again = start(CollegeActivity.class);
        RecyclerView endedNow = tab(again, 1);
        waitFor(() -> endedNow.getAdapter().getItemCount() == 2);
        assertTrue(names(endedNow).contains("双人火锅套餐"));
    }

    /** The publishing form of a 拼单, filled up to its banners and detail. */
    ReleaseCollegeActivity form(String single, String pooled, int banners) throws IOException {
        // Camera and storage permissions are granted up front so the photo picker opens without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CollegeActivity list = (CollegeActivity) fromWorkbench(R.id.collegeBtn);
        tap(list.findViewById(R.id.title_right_textview));
        ReleaseCollegeActivity f = open(ReleaseCollegeActivity.class, null);
        type(f, R.id.name, "周末双人早茶");
        tap(f.findViewById(R.id.start_time));
        // The start time is confirmed at its default, and the end time wheel is spun one step.
        confirmPicker(f);
        tap(f.findViewById(R.id.end_time));
        spin(wheels(pickerRoot(f)).get(0), 1);
        confirmPicker(f);
        // The two hour wheels, spun by 8 and 13, give the stored use time 9点至14点.
        tap(f.findViewById(R.id.tv_hour_item));
        spin(wheels(pickerRoot(f)).get(0), 8);
        confirmPicker(f);
        tap(f.findViewById(R.id.tv_hours_item));
        spin(wheels(pickerRoot(f)).get(0), 13);
        confirmPicker(f);
        type(f, R.id.singlePrice, single);
        type(f, R.id.collegePrice, pooled);
        type(f, R.id.stock_num, "30");
        tap(f.findViewById(R.id.range));
        spin(wheels(pickerRoot(f)).get(0), 1);
        confirmPicker(f);
        tap(f.findViewById(R.id.tuan_deliveryMode));
        tap(findText(f, "自提"));
        type(f, R.id.desc, "两人同行，早茶点心任选四款");
        type(f, R.id.rule, "周末 9:00 前使用");
        // The first image slot opens the picker. Afterwards the list holds one item per banner
        // plus the add slot, so two banners make three items.
        if (banners > 0) {
            tap(row(f.findViewById(R.id.recyclerView), 0).findViewById(R.id.img));
            tap(f.findViewById(R.id.upimg_album_pic));
            pickPictures(f, banners);
            RecyclerView pics = f.findViewById(R.id.recyclerView);
            waitFor(() -> pics.getAdapter().getItemCount() == banners + 1);
        }
        return f;
    }

    @Test
    public void collageIsPublishedWithItsBannersAndDetail() throws IOException {
        ReleaseCollegeActivity f = form("18.8", "2.10", 2);
        tap(f.findViewById(R.id.introduce_layout));
        Intent[] started = new Intent[1];
        // started captures the intent that opened the detail editor, so returnResult can hand the
        // editor's result back to the form.
        DanTuanInfoActivity info = open(DanTuanInfoActivity.class, started);
        type(info, R.id.edit_name, "早茶介绍");
        ((android.widget.EditText) row(info.findViewById(R.id.recyclerView), 0).findViewById(R.id.edit)).setText("虾饺、烧卖、凤爪、肠粉");
        tap(info.findViewById(R.id.title_right_textview));
        returnResult(f, started[0], info);

        tap(f.findViewById(R.id.submitBtn));
        waitFor(f::isFinishing);
        JsonObject c = collage("周末双人早茶");
        // Prices typed in yuan are stored multiplied by 100: 18.8 becomes 1880 and 2.10 becomes
        // 210.
        assertEquals(1880, c.get("alonePrice").getAsInt());
        assertEquals(210, c.get("collagePrice").getAsInt());
        assertEquals(30, c.get("collageTotal").getAsInt());
        assertEquals("10", c.get("distance").getAsString());
        assertEquals("9点至14点", c.get("userTime").getAsString());
        // Self-pickup is stored as delivery mode 1, and the range wheel's second entry as distance
        // "10".
        assertEquals(1, c.get("deliveryMode").getAsInt());
        assertEquals(2, c.getAsJsonArray("images").size());
        assertTrue(c.get("activityDetails").getAsString().contains("虾饺、烧卖、凤爪、肠粉"));

        CollegeActivity list = start(CollegeActivity.class);
        RecyclerView running = tab(list, 0);
        waitFor(() -> running.getAdapter().getItemCount() == 3);
        assertTrue(names(running).contains("周末双人早茶"));
    }

    @Test
    public void collagePricesStockLimitAndBannersAreCheckedBeforePublishing() throws IOException {
        ReleaseCollegeActivity f = form("98", "128", 1);
        tap(f.findViewById(R.id.submitBtn));
        // Banners are checked before prices: a single banner is refused even though the prices are
        // also wrong.
        assertEquals("Banner图不能少于两张", toastText());
        tap(row(f.findViewById(R.id.recyclerView), 1).findViewById(R.id.img));
        tap(f.findViewById(R.id.upimg_album_pic));
        pickPictures(f, 1);
        RecyclerView pics = f.findViewById(R.id.recyclerView);
        waitFor(() -> pics.getAdapter().getItemCount() == 3);
        tap(f.findViewById(R.id.submitBtn));
        // A pooled price of 128 above the single price of 98 is refused; an equal price is then
        // accepted.
        assertEquals("拼单价格不能大于原价", toastText());
        type(f, R.id.collegePrice, "98");
        // Turning on the purchase limit makes the limit field required, and 31 is refused against
        // a stock of 30.
        f.findViewById(R.id.btnSwitch).performClick();
        tap(f.findViewById(R.id.submitBtn));
        assertEquals("请设置限购数量", toastText());
        type(f, R.id.num_limit, "31");
        tap(f.findViewById(R.id.submitBtn));
        assertEquals("限购数量不能大于库存数量", toastText());
        assertTrue(!f.isFinishing());
        // None of the refused attempts stored a collage.
        assertEquals(null, collage("周末双人早茶"));
    }
}
