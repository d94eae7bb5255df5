/*
 * Drives the shop-info screen and the edit screens it opens under Robolectric, against the fake
 * server, whose store each test seeds and then reads back. Some tests arrive through the main
 * screen's shop tab via info(), which keeps the activity controller so backToInfo can replay a
 * return to it. Other tests start an edit screen directly after loggedInAs. The usual flow changes
 * a value on an edit screen, taps its save control and waits for the screen to finish. It then
 * checks the stored record, the saved preferences and, after returning, the info screen's label.
 */
package com.ralmevo.zj_b.shop_setting;

import static com.ralmevo.zj_b.shop_setting.ShopCenterTest.loaded;
import static com.ralmevo.zj_b.shop_setting.ShopCenterTest.forwardsAppLinks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import apistub.Store;
import com.blankj.utilcode.util.SPUtils;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.ralmevo.zj_b.AppTestBase;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.WebServiceActivity;
import com.ralmevo.zj_b.certification.adr_select.AdrSelectByMapActivity;
import com.ralmevo.zj_b.certification.examine_state.ShopExamineResultActivity;
import com.ralmevo.zj_b.shop_setting.shop_info.KefuSetActivity;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopAdrSetActivity;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopDescSetActivity;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopInfoActivity;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopNameSetActivity;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopTimeSetActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** M1–M8: the shop-info screen (店铺资料) and the screens it opens. */
public class ShopInfoTest extends AppTestBase {

    /**
     * Set by info() and driven by backToInfo(), so backToInfo only works in a test that called
     * info() first.
     */
    private ActivityController<ShopInfoActivity> infoScreen;

    /** ShopInfoActivity as the shop centre opens it, its three loads answered. */
    private Activity info() {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tab_shop));
        tap(main.findViewById(R.id.shopInfoSet));
        // The activity is built from the intent the shop centre actually started, so any extras it
        // passes reach the screen as they would in the app.
        infoScreen = Robolectric.buildActivity(ShopInfoActivity.class, nextIntent(ShopInfoActivity.class)).setup();
        Activity a = infoScreen.get();
        // All three labels must be non-empty before returning, so no assertion reads a label whose
        // response has not arrived.
        waitFor(() -> !text(a, R.id.cf_state).isEmpty() && !text(a, R.id.tv_phone).isEmpty() && !text(a, R.id.shopName).isEmpty());
        return a;
    }

    @Test
    public void shopInfoShowsTheStoredProfileAndCertificationState() {
        Activity a = info();
        assertEquals("老街茶铺", text(a, R.id.shopName));
        assertEquals("已设置", text(a, R.id.shopDesc));
        assertEquals("服务号", text(a, R.id.certification_type));
        assertEquals("营业", text(a, R.id.tv_time_name));
        assertEquals("审核通过", text(a, R.id.cf_state));
        assertEquals("已设置", text(a, R.id.tv_phone));
    }

    @Test
    public void unsetFieldsPackageAndRejectedCertificationAreShownAsStored() {
        // These values are seeded before info() because the screen reads them when it loads. Per
        // the assertions below, empty details and hours show as unset, setMeal 2 shows the other
        // package label, an empty clerks table leaves the phone unset, and adapayStatus 3 shows as
        // rejected.
        shop().addProperty("details", "");
        shop().addProperty("businessTime", "");
        shop().addProperty("setMeal", 2);
        server.store.table("clerks").clear();
        server.store.find("certs", "userId", 1).addProperty("adapayStatus", 3);
        Activity a = info();
        assertEquals("未设置", text(a, R.id.shopDesc));
        assertEquals("宣传号", text(a, R.id.certification_type));
        assertEquals("未设置", text(a, R.id.tv_time_name));
        assertEquals("未设置", text(a, R.id.tv_phone));
        assertEquals("审核被驳回", text(a, R.id.cf_state));
        tap(a.findViewById(R.id.cf_stateLay));
        // The returned intent is unused; the call serves as the check that the rejected state
        // opens the examine-result screen.
        nextIntent(ShopExamineResultActivity.class);
    }

    /** Back on the shop-info screen after an edit screen closed. */
    private void backToInfo() {
        // Replays the callbacks an activity receives when a screen above it finishes, so any
        // reload the info screen does on restart or resume runs. settle then lets that reload's
        // answer arrive before the caller asserts.
        infoScreen.pause().stop().restart().start().resume();
        settle();
    }

    @Test
    public void shopNameIsStoredAndShownOnReturn() {
        Activity a = info();
        tap(a.findViewById(R.id.shopName_lay));
        Activity set = next();
        EditText edit = set.findViewById(R.id.shopName_edit);
        assertEquals("老街茶铺", edit.getText().toString());
        edit.setText("老街茶馆");
        tap(set.findViewById(R.id.title_right_textview));
        waitFor(set::isFinishing);
        // The new name is checked in three places: the server record, the user preferences and the
        // info screen after returning.
        assertEquals("老街茶馆", Store.str(shop(), "name"));
        assertEquals("老街茶馆", SPUtils.getInstance("user").getString("shopName"));
        backToInfo();
        assertEquals("老街茶馆", text(a, R.id.shopName));
    }

    @Test
    public void shopDescriptionIsStoredAndCounted() {
        Activity a = info();
        tap(a.findViewById(R.id.shopDesc_lay));
        Activity set = next();
        EditText edit = set.findViewById(R.id.shop_desc);
        assertEquals("二十年老店，主营普洱、红茶与茶器。", edit.getText().toString());
        edit.setText("新茶上市");
        // The counter follows the typed text: four characters against a limit of 500.
        assertEquals("4/500", text(set, R.id.tip_num));
        tap(set.findViewById(R.id.title_right_textview));
        waitFor(set::isFinishing);
        assertEquals("新茶上市", Store.str(shop(), "details"));
    }

    @Test
    public void emptyOrMalformedNameAndEmptyDescriptionAreRefusedBeforeSending() {
        // The edit screens are started directly with the extras the info screen would pass, so
        // only a login is needed.
        loggedInAs("13800000001");
        Activity name = start(ShopNameSetActivity.class, new Intent().putExtra("name", "老街茶铺"));
        EditText edit = name.findViewById(R.id.shopName_edit);
        edit.setText("");
        tap(name.findViewById(R.id.title_right_textview));
        settle();
        assertEquals("请输入店铺名称", toastText());
        // A name containing a space is refused as malformed rather than as empty.
        edit.setText("老街 茶铺");
        tap(name.findViewById(R.id.title_right_textview));
        settle();
        assertEquals("店铺名称格式错误", toastText());
        assertTrue(!name.isFinishing());

        Activity desc = start(ShopDescSetActivity.class, new Intent().putExtra("shop_desc", ""));
        tap(desc.findViewById(R.id.title_right_textview));
        settle();
        assertEquals("请介绍您的店铺", toastText());
        assertTrue(!desc.isFinishing());
        // The store still holds the seeded name and description, which shows that none of the
        // refused inputs reached the server.
        assertEquals("老街茶铺", Store.str(shop(), "name"));
        assertEquals("二十年老店，主营普洱、红茶与茶器。", Store.str(shop(), "details"));
    }

    /** Drags the wheel by whole items until it rests on the index, as a finger would. */
    static void pick(WheelView wheel, int index) {
        float item;
        try {
            // itemHeight is not public, so it is read by reflection. Any reflective failure is
            // rethrown, which stops the test.
            java.lang.reflect.Method m = WheelView.class.getDeclaredMethod("itemHeight");
            m.setAccessible(true);
            item = (float) m.invoke(wheel);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // A larger index needs an upward drag, so the distance is negated. Moving from item 2 to
        // item 5 with 40-pixel items gives dy = -120.
        float dy = -(index - wheel.getCurrentItem()) * item;
        long t = SystemClock.uptimeMillis();
        // All three events carry the same time. The assertion below confirms the wheel rests on
        // the wanted index rather than trusting the drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, dy, 0));
        assertEquals(index, wheel.getCurrentItem());
    }

    /** Picks a span in the open TimeWheelDialogs and confirms it. */
    static void addSpan(Activity set, int fromHour, int fromMin, int toHour, int toMin) {
        // Indexes equal clock values, so (10, 30, 18, 0) yields the span 10:30至18:00. The wheels
        // and the confirm button are found through the activity's decor view.
        tap(set.findViewById(R.id.addtime));
        View decor = set.getWindow().getDecorView();
        pick(decor.findViewById(R.id.wv1), fromHour);
        pick(decor.findViewById(R.id.wv2), fromMin);
        pick(decor.findViewById(R.id.wv3), toHour);
        pick(decor.findViewById(R.id.wv4), toMin);
        tap(decor.findViewById(R.id.confirmBtn));
    }

    /** The spans the hours screen lists. */
    static List<String> spans(Activity set) {
        RecyclerView list = set.findViewById(R.id.recyclerView);
        // Only children the RecyclerView has laid out are read, so settle runs first to let
        // pending adapter changes bind. Rows come back in display order.
        settle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.time_text)).getText().toString());
        }
        return out;
    }

    @Test
    public void businessStatusWeekAndHoursAreStoredAndShown() {
        Activity a = info();
        tap(a.findViewById(R.id.shop_time));
        Activity set = next();
        assertEquals("营业时间设置", text(set, R.id.title_middle_textview));
        assertEquals(View.VISIBLE, set.findViewById(R.id.rv_state).getVisibility());
        assertEquals("周一,周二,周三,周四,周五,周六,周日", text(set, R.id.zhouqi_text));
        assertEquals(List.of("09:00至21:00"), spans(set));

        tap(set.findViewById(R.id.addzhou));
        // In the week dialog, the second and third wheels pick the first and last day. Indexes 0
        // and 4 give 周一 through 周五.
        List<WheelView> week = wheels(set.getWindow().getDecorView());
        pick(week.get(1), 0);
        pick(week.get(2), 4);
        // The dialog's confirm button is found by its tag rather than by an id.
        tap(set.getWindow().getDecorView().findViewWithTag("btnSubmit"));
        assertEquals("周一,周二,周三,周四,周五", text(set, R.id.zhouqi_text));

        ((RecyclerView) set.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.delete_item).performClick();
        // The seeded span was deleted just above, so after this add the list holds only the new
        // span.
        addSpan(set, 10, 30, 18, 0);
        assertEquals(List.of("10:30至18:00"), spans(set));
        // The switch changes the business status, which is stored as "2" and shown as 歇业 on the
        // info screen.
        tap(set.findViewById(R.id.btnSwitch));
        tap(set.findViewById(R.id.confirm_btn));
        waitFor(set::isFinishing);
        assertEquals("2", Store.str(shop(), "status"));
        assertEquals("周一,周二,周三,周四,周五", Store.str(shop(), "businessWeek"));
        assertEquals("10:30至18:00", Store.str(shop(), "businessTime"));
        backToInfo();
        assertEquals("歇业", text(a, R.id.tv_time_name));
    }

    @Test
    public void hourSpansMustDifferNotRepeatNotOverlapAndStayFiveAtMost() {
        loggedInAs("13800000001");
        // Seeds one daytime span and one that wraps past midnight (22:00 to 02:00), so the overlap
        // checks can be tried against both.
        Activity set = start(ShopTimeSetActivity.class, new Intent().putExtra("type", "1").putExtra("status", "1")
                .putExtra("businessWeek", "周一").putExtra("businessTime", "09:00至12:00,22:00至02:00"));
        // A span whose start equals its end is refused as a wrong choice.
        addSpan(set, 8, 0, 8, 0);
        settle();
        assertEquals("时间选择错误,请重新选择", toastText());
        addSpan(set, 9, 0, 12, 0);
        settle();
        assertEquals("该营业时间已添加", toastText());
        // 11:00–13:00 overlaps the seeded 09:00–12:00.
        addSpan(set, 11, 0, 13, 0);
        settle();
        assertEquals("营业时间不能重叠", toastText());
        // 01:00–03:00 overlaps the wrapping 22:00–02:00 span, so the overlap check covers spans
        // that cross midnight.
        addSpan(set, 1, 0, 3, 0);
        settle();
        assertEquals("营业时间不能重叠", toastText());
        // Spans that only touch, ending and starting at 12:00, 14:00 and 16:00, are accepted. They
        // bring the list to five, listed in the order added.
        addSpan(set, 12, 0, 14, 0);
        addSpan(set, 14, 0, 16, 0);
        addSpan(set, 16, 0, 18, 0);
        assertEquals(List.of("09:00至12:00", "22:00至02:00", "12:00至14:00", "14:00至16:00", "16:00至18:00"), spans(set));
        // A sixth add is refused on the tap itself, before any dialog opens.
        tap(set.findViewById(R.id.addtime));
        settle();
        assertEquals("营业时间最多设置5条", toastText());
    }

    @Test
    public void aWeekRangeMayWrapPastSundayAndAnEmptyWeekIsRefused() {
        loggedInAs("13800000001");
        Activity set = start(ShopTimeSetActivity.class, new Intent().putExtra("type", "1").putExtra("status", "1")
                .putExtra("businessWeek", "").putExtra("businessTime", "09:00至12:00"));
        // With no week chosen, confirming is refused and the screen stays open.
        tap(set.findViewById(R.id.confirm_btn));
        settle();
        assertEquals("请先设置营业周期", toastText());
        assertTrue(!set.isFinishing());
        tap(set.findViewById(R.id.addzhou));
        List<WheelView> week = wheels(set.getWindow().getDecorView());
        // The start is Saturday (index 5) and the end is Tuesday (index 1). An end before the
        // start wraps through Sunday, giving four days.
        pick(week.get(1), 5);
        pick(week.get(2), 1);
        tap(set.getWindow().getDecorView().findViewWithTag("btnSubmit"));
        assertEquals("周六,周日,周一,周二", text(set, R.id.zhouqi_text));
    }

    /** Row i of the customer-service phone list. */
    private static View clerkRow(Activity set, int i) {
        // settle runs first so a row added by the last tap is bound. i counts laid-out children,
        // not adapter positions.
        RecyclerView list = set.findViewById(R.id.recyclerView);
        settle();
        return list.getChildAt(i);
    }

    private static void fill(View row, String name, String phone) {
        ((EditText) row.findViewById(R.id.name)).setText(name);
        ((EditText) row.findViewById(R.id.phone)).setText(phone);
    }

    @Test
    public void aServicePhoneIsAddedAndShownAsSet() {
        Activity a = info();
        tap(a.findViewById(R.id.kefu_lay));
        Activity set = next();
        assertEquals("前台小吴", ((EditText) clerkRow(set, 0).findViewById(R.id.name)).getText().toString());
        // A stored clerk row opens in view mode with its control button, while a newly added row
        // opens ready to save.
        assertEquals(View.VISIBLE, clerkRow(set, 0).findViewById(R.id.controlBtn).getVisibility());
        tap(set.findViewById(R.id.addkefu));
        View row = clerkRow(set, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.saveBtn).getVisibility());
        fill(row, "夜班小李", "13700000802");
        tap(row.findViewById(R.id.saveBtn));
        // Saving asks for confirmation, and the screen finishes once the save is answered.
        confirmDialog();
        waitFor(set::isFinishing);
        JsonObject added = server.store.find("clerks", "name", "夜班小李");
        assertEquals("13700000802", Store.str(added, "phone"));
        // The new clerk is stored with shop id "1".
        assertEquals("1", Store.str(added, "shopId"));
    }

    @Test
    public void aServicePhoneIsChangedOrRemoved() {
        loggedInAs("13800000001");
        Activity set = start(KefuSetActivity.class);
        View row = clerkRow(set, 0);
        // Editing puts a stored row into the same save-ready state a new row has.
        tap(row.findViewById(R.id.editBtn));
        assertEquals(View.VISIBLE, row.findViewById(R.id.saveBtn).getVisibility());
        ((EditText) row.findViewById(R.id.phone)).setText("13700000809");
        tap(row.findViewById(R.id.saveBtn));
        confirmDialog();
        waitFor(set::isFinishing);
        // Clerk 801 is the seeded clerk whose phone was just edited.
        assertEquals("13700000809", Store.str(server.store.find("clerks", "id", 801), "phone"));

        // Each saved change finishes the screen, so a fresh instance is started for the delete.
        Activity again = start(KefuSetActivity.class);
        tap(clerkRow(again, 0).findViewById(R.id.deleteBtn));
        confirmDialog();
        waitFor(again::isFinishing);
        assertTrue(server.store.table("clerks").isEmpty());
        Activity empty = start(KefuSetActivity.class);
        // With no clerks stored, the screen still shows one blank row ready to save.
        assertEquals(View.VISIBLE, clerkRow(empty, 0).findViewById(R.id.saveBtn).getVisibility());
    }

    @Test
    public void aServicePhoneNeedsAPlainNameAndAMobileNumber() {
        loggedInAs("13800000001");
        Activity set = start(KefuSetActivity.class);
        tap(set.findViewById(R.id.addkefu));
        View row = clerkRow(set, 1);
        // Each case breaks one field of a valid pair: an empty name, a name with a symbol, an
        // empty phone and a ten-digit number. The expected toast names the rule that failed.
        String[][] cases = {{"", "13700000802", "请先输入姓名"}, {"小李#1", "13700000802", "您输入的姓名不符合规则"},
                {"夜班小李", "", "请先输入电话"}, {"夜班小李", "1370000080", "您输入的手机号不符合规则"}};
        // The same new row is refilled for every case, which works only because no case saves and
        // closes the screen.
        for (String[] c : cases) {
            fill(row, c[0], c[1]);
            tap(row.findViewById(R.id.saveBtn));
            settle();
            assertEquals(c[2], toastText());
        }
        // The table still holds just the one seeded clerk, so no case was sent.
        assertEquals(1, server.store.table("clerks").size());
        assertTrue(!set.isFinishing());
    }

    @Test
    public void aNewShopLogoIsUploadedAndStored() {
        Activity a = info();
        String before = Store.str(shop(), "logo");
        choosePhoto(a, R.id.header_lay);
        // The test waits for the stored logo value to change instead of waiting on the screen.
        waitFor(() -> !Store.str(shop(), "logo").equals(before));
        String logo = Store.str(shop(), "logo");
        // storedFile finding a file for the new value ties the record to an upload the fake server
        // holds.
        assertTrue(storedFile(logo) != null);
        settle();
        assertEquals("头像修改成功", toastText());
        assertEquals(logo, SPUtils.getInstance("user").getString("shop_img"));
    }

    @Test
    public void theCertificationTypeRowOpensThePackagePageOfTheShop() {
        Activity a = info();
        tap(a.findViewById(R.id.cf_stateLayout));
        Activity page = next();
        assertTrue(page instanceof WebServiceActivity);
        assertEquals("认证类型", text(page, R.id.title_middle_textview));
        // The page loads the package address with the shop's id, 1, as a query parameter.
        assertEquals("http://shop.example/app/bweb/index.html#/ShopCertification?shopId=1", loaded(page, R.id.web_agreement));
        forwardsAppLinks(page, R.id.web_agreement);
    }

    @Test
    public void theShopAddressChosenOnTheMapIsStored() {
        Activity a = info();
        tap(a.findViewById(R.id.shopAdr_lay));
        Activity set = next();
        assertTrue(set instanceof ShopAdrSetActivity);
        assertEquals("广东省广州市天河区体育西路 88 号", text(set, R.id.shopAdr));

        tap(set.findViewById(R.id.shopAdr_lay));
        Activity map = next();
        assertTrue(map instanceof AdrSelectByMapActivity);
        RecyclerView places = map.findViewById(R.id.recyclerView);
        // Once the map search is answered, the nearby-place list has three entries.
        waitFor(() -> places.getAdapter().getItemCount() == 3);
        // The list is measured and laid out by hand at a fixed size, so view holders exist for
        // findViewHolderForAdapterPosition.
        places.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        places.layout(0, 0, 720, 1280);
        View tower = places.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("广州塔", ((TextView) tower.findViewById(R.id.adrName)).getText().toString());
        tap(tower);
        waitFor(map::isFinishing);
        // Picking a place copies its address into the address label and its name into the detail
        // field.
        assertEquals("广东省广州市海珠区阅江西路222号", text(set, R.id.shopAdr));
        assertEquals("广州塔", ((EditText) set.findViewById(R.id.shopAdr_desc)).getText().toString());

        ((EditText) set.findViewById(R.id.shopAdr_desc)).setText("广州塔2楼201");
        tap(set.findViewById(R.id.submitBtn));
        waitFor(set::isFinishing);
        // The stored address is the map address and the edited detail joined by a comma. The
        // place's coordinates and area code are saved beside it.
        assertEquals("广东省广州市海珠区阅江西路222号,广州塔2楼201", Store.str(shop(), "addressInfo"));
        assertEquals("23.1066", Store.str(shop(), "latitude"));
        assertEquals("113.3245", Store.str(shop(), "longitude"));
        assertEquals("440105", Store.str(shop(), "counCode"));
        settle();
        assertEquals("地址保存成功", toastText());
    }
}
