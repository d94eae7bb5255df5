/*
 * Shows an order screen of ten scrollable tabs: nine OrderQueryFragment pages built with indexes 0
 * to 8 and a RefundFragment, paged through a ViewPager. Its adapter reads page titles and pages
 * from two parallel lists. The launching intent's "type" extra picks the starting tab. While
 * alive, the activity listens on EventBus, and an event of type 103 renames the fourth tab.
 */
package com.ralmevo.zj_b.workbench.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.entity.EventbusData;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.workbench.order.search.OrderSearchActivity;
import com.ralmevo.zj_b.workbench.order.search.RefundFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderQueryeActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tablayout;
    private ViewPager viewPager;
    /**
     * Parallel to fragments: tags[i] titles fragments[i], so both lists must keep the same length,
     * since getCount uses tags.size() while getItem indexes fragments.
     */
    private List<String> tags = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_querye);
        initView();
    }
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setRightImageRes(R.mipmap.search_icon);
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("订单");
        setLeftTextOrImageListener(OrderQueryeActivity.this);
        setRightTextOrImageListener(OrderQueryeActivity.this);
    }
    @Override
    protected void initView() {
        super.initView();

        // Paired with the unregister in onDestroy; until then, events posted on the default bus
        // reach onGetMessageEvent.
        EventBus.getDefault().register(this);

        initActionBar();

        Intent intent = getIntent();
        // Defaults to 0, the first tab, when the extra is absent; it is used below as the initial
        // page index.
        int type = intent.getIntExtra("type",0);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        String[] tag={"全部","待付款","待组队","待发货","待取货","已发货","已关闭","已完成","今日","退款"};
        for (int i = 0; i < tag.length; i++) {
            tags.add(tag[i]);
        }
        fragments.add(new OrderQueryFragment(0));
        fragments.add(new OrderQueryFragment(1));
        fragments.add(new OrderQueryFragment(2));
        fragments.add(new OrderQueryFragment(3));
        fragments.add(new OrderQueryFragment(4));
        fragments.add(new OrderQueryFragment(5));
        fragments.add(new OrderQueryFragment(6));
        fragments.add(new OrderQueryFragment(7));
        // Each OrderQueryFragment gets the same number as its tab position; the tenth page, index
        // 9, is the refund list.
        fragments.add(new OrderQueryFragment(8));
        fragments.add(new RefundFragment());
        //设置tab的模式
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // 将TabLayout和ViewPager关联起来
        tablayout.setupWithViewPager(viewPager);
        // Called after the adapter is attached so the index refers to populated pages; for
        // example, type 3 opens the fourth tab.
        viewPager.setCurrentItem(type);

    }
    final class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initView, so each position always maps to the same
            // fragment object.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(EventbusData msg) {
        // Any other event type is ignored; here index 3 is overwritten and notifyDataSetChanged
        // makes the linked TabLayout reread the page titles.
        if (msg.getType()==103) {
            tags.set(3,"测试(oo)");
            pagerAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.rl_right_imageview:
                // Rapid repeated taps are dropped so a burst of clicks starts only one search
                // screen.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, OrderSearchActivity.class));
                // Closing this screen means leaving the search screen does not return here.
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep delivering to, and referencing, the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_querye;
    }
}
