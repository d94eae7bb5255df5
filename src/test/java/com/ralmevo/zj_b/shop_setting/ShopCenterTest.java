/*
 * Exercises MainActivity's shop-centre tab and the screens it opens. These cover the header, the
 * owner's nickname and avatar, auto-reply switches and texts, customer-service hours, blacklist
 * paging and release, and the help, about, privacy, alert and permission pages. centre logs in the
 * seed shop, builds MainActivity into the main field and switches to the shop tab; any test that
 * later pauses and resumes main needs centre to have run first. Server-side effects are read back
 * from server.store and shop(). Web pages are checked by the WebView's last loaded address and by
 * how it passes app links to the system. pullUp, loaded and forwardsAppLinks are static and
 * package-visible.
 */
package com.ralmevo.zj_b.shop_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import apistub.Store;
import ch.ielse.view.SwitchView;
import com.google.gson.JsonObject;
import com.ralmevo.zj_b.AppTestBase;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.WebActivity;
import com.ralmevo.zj_b.chat.black_list.BlackListActivity;
import com.ralmevo.zj_b.shop_setting.chat_setting.ReplySetActivity;
import com.ralmevo.zj_b.shop_setting.help.ShopHelpActivity;
import com.ralmevo.zj_b.shop_setting.newmsg_tip.MessageTipSetActivity;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopInfoActivity;
import com.ralmevo.zj_b.shop_setting.shop_owner.ShopOwnerActivity;
import com.ralmevo.zj_b.shop_setting.trains_setting.AgreementActivity;
import com.ralmevo.zj_b.workbench.order.order_detail.AdressListActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** L1–L11: the shop centre tab of MainActivity and the screens it opens. */
public class ShopCenterTest extends AppTestBase {

    /**
     * Set only by centre, so it is null in tests that start their screen directly.
     */
    private ActivityController<MainActivity> main;

    /** MainActivity of the certified seed shop, on its shop-centre tab. */
    private Activity centre() {
        loggedInAs("13800000001");
        // setup takes the activity through create, start and resume before the tab is tapped.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        tap(main.get().findViewById(R.id.tab_shop));
        return main.get();
    }

    @Test
    public void headerShowsOwnerNicknameAndTheShopNameLastLoaded() {
        Activity a = centre();
        waitFor(() -> text(a, R.id.nickName).equals("王店长"));
        // The shop name starts out empty. It appears only after the shop-info screen has been
        // opened and main has resumed.
        assertEquals("", text(a, R.id.shopName));

        // Changing the stored nickname directly shows that resuming reloads the owner from the
        // server rather than keeping the text already shown.
        server.store.find("accounts", "phone", "13800000001").addProperty("nikename", "王老板");
        tap(a.findViewById(R.id.shopInfoSet));
        Activity info = next();
        assertTrue(info instanceof ShopInfoActivity);
        main.pause().resume();
        waitFor(() -> text(a, R.id.nickName).equals("王老板"));
        assertEquals("老街茶铺", text(a, R.id.shopName));
    }

    @Test
    public void ownerNicknameAndAvatarAreStoredAndShown() {
        Activity a = centre();
        tap(a.findViewById(R.id.shopOwner));
        ActivityController<ShopOwnerActivity> ownerScreen =
                Robolectric.buildActivity(ShopOwnerActivity.class, nextIntent(ShopOwnerActivity.class)).setup();
        Activity owner = ownerScreen.get();
        waitFor(() -> text(owner, R.id.nickName).equals("王店长"));

        tap(owner.findViewById(R.id.nickName_lay));
        Activity nick = next();
        EditText edit = nick.findViewById(R.id.edit_nick);
        assertEquals("王店长", edit.getText().toString());
        edit.setText("王掌柜");
        tap(nick.findViewById(R.id.title_right_textview));
        waitFor(nick::isFinishing);
        JsonObject account = server.store.find("accounts", "phone", "13800000001");
        assertEquals("王掌柜", Store.str(account, "nikename"));
        ownerScreen.pause().resume();
        waitFor(() -> text(owner, R.id.nickName).equals("王掌柜"));

        // The avatar counts as changed once the stored icon value differs from the one read here,
        // and the new value must name a stored file.
        String before = Store.str(account, "icon");
        choosePhoto(owner, R.id.header_lay);
        waitFor(() -> !Store.str(account, "icon").equals(before));
        assertTrue(storedFile(Store.str(account, "icon")) != null);
        settle();
        assertEquals("头像修改成功", toastText());

        // Main is resumed too, and must show the nickname changed on the owner screen.
        main.pause().resume();
        waitFor(() -> text(a, R.id.nickName).equals("王掌柜"));
    }

    @Test
    public void aNicknameMustBeFilledAndPlain() {
        loggedInAs("13800000001");
        Activity nick = start(com.ralmevo.zj_b.shop_setting.shop_owner.OwnerSetNickActivity.class);
        EditText edit = nick.findViewById(R.id.edit_nick);
        edit.setText("");
        tap(nick.findViewById(R.id.title_right_textview));
        settle();
        assertEquals("请先填写昵称", toastText());
        // A space and punctuation fail the format check; after both refusals the stored nickname
        // is still the seed one.
        edit.setText("王 掌柜!");
        tap(nick.findViewById(R.id.title_right_textview));
        settle();
        assertEquals("店铺名称格式错误", toastText());
        assertEquals("王店长", Store.str(server.store.find("accounts", "phone", "13800000001"), "nikename"));
    }

    /**
     * Reads whether the SwitchView with this id is on.
     */
    private static boolean on(Activity a, int id) {
        return ((SwitchView) a.findViewById(id)).isOpened();
    }

    @Test
    public void autoReplySwitchesAndTextsAreStoredAndShown() {
        Activity a = centre();
        tap(a.findViewById(R.id.chatSetting));
        Activity chat = next();
        tap(chat.findViewById(R.id.autoReply));
        ActivityController<ReplySetActivity> replyScreen =
                Robolectric.buildActivity(ReplySetActivity.class, nextIntent(ReplySetActivity.class)).setup();
        Activity reply = replyScreen.get();
        // Waiting for the old-customer text shows the settings have loaded before the switch
        // states are read.
        waitFor(() -> text(reply, R.id.edit_old).equals("欢迎回来，老朋友！"));
        assertTrue(on(reply, R.id.btnSwitch_new));
        assertTrue(!on(reply, R.id.btnSwitch_old));

        tap(reply.findViewById(R.id.btnSwitch_old));
        // With the new-customer switch already on, turning on the old-customer one makes
        // replyStatus 3. That is 1 for new plus 2 for old, as the tap sequence in the next test
        // shows.
        waitFor(() -> Store.str(shop(), "replyStatus").equals("3"));
        settle();
        assertTrue(on(reply, R.id.btnSwitch_new) && on(reply, R.id.btnSwitch_old));

        tap(reply.findViewById(R.id.edit_old));
        Activity edit = next();
        EditText box = edit.findViewById(R.id.edit);
        assertEquals("欢迎回来，老朋友！", box.getText().toString());
        box.setText("老朋友好，今天有新茶");
        // The counter shows the ten characters typed against the 300-character limit.
        assertEquals("10/300", text(edit, R.id.count_tip));
        tap(edit.findViewById(R.id.submitBtn));
        waitFor(edit::isFinishing);
        assertEquals("老朋友好，今天有新茶", Store.str(shop(), "oldReply"));
        // Saving the old-customer reply leaves the new-customer reply as it was.
        assertEquals("您好，欢迎光临本店，有什么可以帮您？", Store.str(shop(), "newReply"));
        replyScreen.pause().resume();
        waitFor(() -> text(reply, R.id.edit_old).equals("老朋友好，今天有新茶"));
    }

    @Test
    public void eachSwitchFlipsOnlyItsOwnHalfAndAnEmptyReplyIsRefused() {
        // Starting from 0, with both switches off, makes each tap's expected status follow from a
        // known state.
        shop().addProperty("replyStatus", 0);
        loggedInAs("13800000001");
        Activity reply = start(ReplySetActivity.class);
        int[] taps = {R.id.btnSwitch_new, R.id.btnSwitch_old, R.id.btnSwitch_new, R.id.btnSwitch_old};
        String[] states = {"1", "3", "2", "0"};
        // Tapping new, old, new, old walks replyStatus through 1, 3, 2, 0. The new switch adds or
        // removes 1 and the old switch adds or removes 2, each leaving the other's part as it was.
        for (int i = 0; i < taps.length; i++) {
            tap(reply.findViewById(taps[i]));
            // Copied into a local variable because the lambda may only capture effectively final
            // variables, not the changing index i.
            String want = states[i];
            waitFor(() -> Store.str(shop(), "replyStatus").equals(want));
        }
        Activity edit = start(com.ralmevo.zj_b.shop_setting.chat_setting.ReplyEditActivity.class,
                new Intent().putExtra("type", "new").putExtra("content", ""));
        // The empty content extra means submitting straight away must bring the fill-in toast and
        // leave the screen open.
        tap(edit.findViewById(R.id.submitBtn));
        settle();
        assertEquals("请填写回复内容", toastText());
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void customerServiceHoursAreSavedAsTheShopHours() {
        Activity a = centre();
        tap(a.findViewById(R.id.chatSetting));
        Activity chat = next();
        // The entry is tapped only once the latest dialog is no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(chat.findViewById(R.id.chat_kefu));
        Activity set = next();
        assertEquals("客服在线时间设置", text(set, R.id.title_middle_textview));
        assertEquals("客服在线时间", text(set, R.id.tv_time));
        // The hours screen has the service-hours titles and the state row hidden, and it starts
        // with the single span 09:00 to 21:00.
        assertEquals(View.GONE, set.findViewById(R.id.rv_state).getVisibility());
        assertEquals(java.util.List.of("09:00至21:00"), ShopInfoTest.spans(set));
        // Adding 21:00 to 23:00 and confirming saves both spans comma-separated as the shop's
        // businessTime, with all seven days in businessWeek and a status of "1".
        ShopInfoTest.addSpan(set, 21, 0, 23, 0);
        tap(set.findViewById(R.id.confirm_btn));
        waitFor(set::isFinishing);
        assertEquals("09:00至21:00,21:00至23:00", Store.str(shop(), "businessTime"));
        assertEquals("周一,周二,周三,周四,周五,周六,周日", Store.str(shop(), "businessWeek"));
        assertEquals("1", Store.str(shop(), "status"));
    }

    /** Scrolls the list to its end and pulls up past the footer, as a finger would. */
    static void pullUp(Activity a, int refreshId, int listId) {
        RecyclerView list = a.findViewById(listId);
        // Scrolling to the last item first means the drag below happens at the list's end, where
        // pulling up goes past the footer.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        View layout = a.findViewById(refreshId);
        // Every event shares one timestamp. The finger goes down at half the layout's height,
        // moves up 40 and then 600 pixels, and lifts there.
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y - 40, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y - 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y - 600, 0));
        settle();
    }

    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void aBlockedBuyerIsListedAndReleased() {
        Activity a = centre();
        tap(a.findViewById(R.id.chat_blacklist));
        Activity black = next();
        assertTrue(black instanceof BlackListActivity);
        // The seed data holds exactly one blocked buyer; the wait ensures it has loaded.
        waitFor(() -> rows(black) == 1);
        settle();
        RecyclerView list = black.findViewById(R.id.recyclerView);
        // After settle the list has laid out its rows, so child 0 is that buyer's row.
        View row = list.getChildAt(0);
        assertEquals("陈晨", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        tap(row.findViewById(R.id.remove));
        assertEquals("要将该好友解除黑名单？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitFor(() -> rows(black) == 0);
        // Releasing removes the record from the server's blacklist table, not just from the
        // screen.
        assertTrue(server.store.table("blacklist").isEmpty());
        settle();
        assertEquals("操作成功", toastText());
    }

    @Test
    public void theBlacklistComesInPagesOfFifteen() {
        // Sixteen added rows plus the one seeded buyer make 17: the first page holds 15, the first
        // pull brings the last 2, and the second pull finds nothing.
        for (int i = 0; i < 16; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("id", 900 + i);
            b.addProperty("shopId", 1);
            b.addProperty("blackSub", String.valueOf(600 + i));
            b.addProperty("name", "买家" + i);
            // Each row gets its own minute, 10:10 to 10:25, besides its own id and blackSub.
            b.addProperty("createTime", "2020-01-01 10:" + (10 + i));
            server.store.table("blacklist").add(b);
        }
        loggedInAs("13800000001");
        Activity black = start(BlackListActivity.class);
        waitFor(() -> rows(black) == 15);
        pullUp(black, R.id.refreshLay, R.id.recyclerView);
        waitFor(() -> rows(black) == 17);
        pullUp(black, R.id.refreshLay, R.id.recyclerView);
        settle();
        // A pull past the last page adds nothing, so the count stays 17.
        assertEquals(17, rows(black));
    }

    /** The address the screen's WebView was given. */
    static String loaded(Activity a, int webId) {
        return shadowOf((WebView) a.findViewById(webId)).getLastLoadedUrl();
    }

    /** The WebView hands a "zj_b" link to the system as a VIEW intent. */
    static void forwardsAppLinks(Activity a, int webId) {
        WebView web = a.findViewById(webId);
        // The WebView client must claim the app-scheme link by returning true instead of loading
        // it. The started activity must be a VIEW intent carrying the same address.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "zj_b://shop/1"));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("zj_b://shop/1", view.getDataString());
    }

    @Test
    public void returnAddressesOpenTheAddressList() {
        Activity a = centre();
        tap(a.findViewById(R.id.return_address));
        // nextIntent checks that the tap started AdressListActivity; nothing more is asserted.
        nextIntent(AdressListActivity.class);
    }

    @Test
    public void helpAndFeedbackShowsTheHelpPage() {
        Activity a = centre();
        tap(a.findViewById(R.id.shopHelp));
        Activity help = next();
        assertTrue(help instanceof ShopHelpActivity);
        assertEquals("http://shop-help.example/app/bweb/index.html#/", loaded(help, R.id.wabView));
        forwardsAppLinks(help, R.id.wabView);
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheQualificationPage() {
        Activity a = centre();
        tap(a.findViewById(R.id.aboutApp));
        Activity about = next();
        assertEquals("当前版本号：1.0", text(about, R.id.tv_about_zj_edition));
        tap(about.findViewById(R.id.btn_about_zj));
        Activity page = next();
        assertTrue(page instanceof AgreementActivity);
        assertEquals("营业资质", text(page, R.id.title_middle_textview));
        assertEquals("http://merchant.example/app/bweb/index.html#/appreciation", loaded(page, R.id.web_agreement));
        forwardsAppLinks(page, R.id.web_agreement);
    }

    @Test
    public void newMessageAlertsOpensItsPage() {
        Activity a = centre();
        tap(a.findViewById(R.id.newMsgTipBtn));
        Activity tips = next();
        assertTrue(tips instanceof MessageTipSetActivity);
        assertEquals("新消息", text(tips, R.id.title_middle_textview));
    }

    @Test
    public void permissionsOpenTheSystemSettingsOfTheApp() {
        Activity a = centre();
        tap(a.findViewById(R.id.permissionBtn));
        assertEquals("前往应用权限设置", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // Confirming the dialog starts the system's app-details settings for the app's own package
        // address.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.ralmevo.zj_b", settings.getDataString());
    }

    @Test
    public void privacyPolicyOpensInTheWebScreen() {
        Activity a = centre();
        tap(a.findViewById(R.id.yinsiBtn));
        Activity web = next();
        assertTrue(web instanceof WebActivity);
        assertEquals("隐私协议", text(web, R.id.title_middle_textview));
        assertEquals("http://app.example/app/cweb/index.html#/disclosure", loaded(web, R.id.webView));
        forwardsAppLinks(web, R.id.webView);
    }

    /** O2: the web pages not reached from the shop centre (the others are in L7, L8, L11 and M7). */
    @Test
    public void theShopOpeningExplanationGetsItsPage() {
        loggedInAs("13800000001");
        Activity explain = start(com.ralmevo.zj_b.certification.examine_state.ExplainActivity.class);
        assertEquals("开店说明", text(explain, R.id.title_middle_textview));
        assertEquals("http://shop.example/app/bweb/index.html#/OpenShop", loaded(explain, R.id.wabView));
        forwardsAppLinks(explain, R.id.wabView);
    }
}
