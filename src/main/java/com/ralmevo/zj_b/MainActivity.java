/*
 * Runs the app's main screen with four bottom tabs. Tab 0 is a plain panel holding a ViewPager
 * over three list fragments, plus a day toggle that broadcasts EventBus events. Tabs 1 to 3 are
 * fragments created on first visit into main_content, then hidden and shown as tabs change, with
 * their user-visible hint kept in step. A scan result arriving in onActivityResult is sent to the
 * server, and the NetUtils callbacks close the progress dialog and either open RecordActivity or
 * show a toast.
 */
package com.ralmevo.zj_b;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ralmevo.zj_b.home.HomeFragment;
import com.ralmevo.zj_b.home.activity.AcitivityFragment;
import com.ralmevo.zj_b.home.history.HistoryFragment;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.message.ChatMessageFragment;
import com.ralmevo.zj_b.message.notice.NoticeActivity;
import com.ralmevo.zj_b.message.order.OrderActivity;
import com.ralmevo.zj_b.message.shop_manager.ShopManagerActivity;
import com.ralmevo.zj_b.shop_setting.ShopCenterFragment;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.adapter.MyViewPagerAdapter;
import com.ralmevo.zj_b.utils.entity.EventbusData;
import com.ralmevo.zj_b.workbench.WorkBenchActivityFragment;
import com.ralmevo.zj_b.workbench.scancode.CodeBean;
import com.ralmevo.zj_b.workbench.scancode.RecordActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The home shell: four tabs (home, messages, workbench, shop centre). The home tab pages between
 * the shop's posts, its activities and its history, with a "today only" switch that each list
 * hears as its own day event. The message tab also leads to the notices, order messages and
 * shop-manager messages. It takes the workbench's scan result (request 1001).
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    /**
     * onActivityResult handles only results carrying this request code.
     */
    private static final int REQUEST_SCAN = 1001;

    private View homePanel;
    private TextView dayBtn;
    /**
     * Starts false, so the first tap switches to today-only.
     */
    private boolean todayOnly;
    private final TextView[] tabs = new TextView[4];
    /**
     * Slot 0 is never filled: the home tab's content is homePanel, not a fragment.
     */
    private final Fragment[] tabFragments = new Fragment[4];
    /**
     * -1 keeps the first selectTab(0) from being skipped by its same-tab check.
     */
    private int currentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homePanel = findViewById(R.id.home_panel);
        dayBtn = findViewById(R.id.home_day);
        dayBtn.setOnClickListener(this);
        tabs[0] = findViewById(R.id.tab_home);
        tabs[1] = findViewById(R.id.tab_message);
        tabs[2] = findViewById(R.id.tab_workbench);
        tabs[3] = findViewById(R.id.tab_shop);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.msg_notice).setOnClickListener(this);
        findViewById(R.id.msg_order).setOnClickListener(this);
        findViewById(R.id.msg_shop_manager).setOnClickListener(this);

        List<Fragment> homeLists = new ArrayList<>();
        homeLists.add(new HomeFragment());
        homeLists.add(new AcitivityFragment());
        homeLists.add(new HistoryFragment());
        String[] titles = {"动态", "活动", "历史"};
        ViewPager viewPager = findViewById(R.id.home_viewPager);
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), homeLists, titles));
        TabLayout tabLayout = findViewById(R.id.home_tablayout);
        tabLayout.setupWithViewPager(viewPager);

        // Runs after all views are looked up, since selectTab touches the tabs, the panels and
        // message_entries.
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home_day) {
            // First tap: todayOnly becomes true, the label reads "今日", and events 5011, 5012 and
            // 5013 are posted. The next tap posts 5001, 5002 and 5003.
            todayOnly = !todayOnly;
            dayBtn.setText(todayOnly ? "今日" : "全部");
            // Each list answers only its own pair: 5011/5001 posts, 5012/5002 activities, 5013/5003 history.
            int[] types = todayOnly ? new int[]{5011, 5012, 5013} : new int[]{5001, 5002, 5003};
            for (int type : types) {
                EventBus.getDefault().post(new EventbusData().setType(type));
            }
            return;
        }
        if (id == R.id.msg_notice || id == R.id.msg_order || id == R.id.msg_shop_manager) {
            startActivity(new Intent(this, id == R.id.msg_notice ? NoticeActivity.class
                    : id == R.id.msg_order ? OrderActivity.class : ShopManagerActivity.class));
            return;
        }
        // A click whose id matches no tab does nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].getId() == id) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        // Tapping the current tab again does nothing, so its fragment is not re-notified.
        if (index == currentTab) return;
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.blue_2B86FE : R.color.text_999999));
        }
        // Tab 0 shows homePanel and hides main_content. message_entries is visible only on tab 1.
        homePanel.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.main_content).setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.message_entries).setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Starts at 1 because slot 0 never holds a fragment.
        for (int i = 1; i < tabFragments.length; i++) {
            if (i != index && tabFragments[i] != null) ft.hide(tabFragments[i]);
        }
        if (index > 0) {
            // A fragment is created once and kept afterwards, so its state survives tab switches.
            if (tabFragments[index] == null) {
                tabFragments[index] = index == 1 ? new ChatMessageFragment()
                        : index == 2 ? WorkBenchActivityFragment.newInstance() : ShopCenterFragment.newInstance();
                ft.add(R.id.main_content, tabFragments[index]);
            } else {
                ft.show(tabFragments[index]);
            }
        }
        // Committing now makes the added fragment exist before the hints below are set. Allowing
        // state loss avoids an exception when this runs after the state has been saved.
        ft.commitNowAllowingStateLoss();
        // The tab fragments refresh when told they became visible, as inside a pager.
        for (int i = 1; i < tabFragments.length; i++) {
            // Only hints that differ are changed. A newly added fragment already has AndroidX's
            // default hint of true, so it gets no call. Going from tab 2 to tab 3 sets fragment 2
            // to false and fragment 3 to true.
            if (tabFragments[i] != null && tabFragments[i].getUserVisibleHint() != (i == index)) {
                tabFragments[i].setUserVisibleHint(i == index);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCAN) return;
        IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
        // A cancelled scan gives a result with null contents, and nothing is sent.
        if (result != null && result.getContents() != null) {
            // The scanned text is the buyer's write-off code, handled as ScanCodeActivity handles a picture's.
            NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("offlineCode", result.getContents()),
                    "/shopkeeper/order/offlineWriteOff", this);
            // Both onError and onResponse dismiss this dialog.
            Utils.showDialog(this);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id, String uRIAPI) {
        Utils.dismissDialog(this);
    }

    @Override
    public void onResponse(String response, int id, String uRIAPI) {
        Utils.dismissDialog(this);
        CodeBean codeBean = new Gson().fromJson(response, CodeBean.class);
        // 20000 is the success code. The record screen gets codeBean.getData() as its "data"
        // extra.
        if (codeBean.getCode() == 20000) {
            startActivity(new Intent(this, RecordActivity.class).putExtra("data", codeBean.getData()));
        } else {
            // Any other code, not only a missing order, shows this toast.
            com.blankj.utilcode.util.ToastUtils.showShort("您的订单不存在");
        }
    }
}
