/*
 * Hosts the group-buy settings screen: a tab strip over a ViewPager with three GroupBuyFragment
 * pages, and a title bar. The left title control closes the screen, and the right text opens
 * ReleaseGroupBuyActivity. initView builds the title bar first, then the pages. The fragments get
 * query types 3, 1 and 2, so the first tab lists type-3 activities. Each fragment loads its own
 * list, and its type also decides what its rows show.
 */
package com.ralmevo.zj_b.workbench.group_buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.tabs.TabLayout;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.adapter.MyViewPagerAdapter;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tablayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_buy;
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Both title-bar controls route to onClick, which tells them apart by view id.
        setLeftTextOrImageListener(this);
        setMiddleTitleText("拼团设置");
        setRightText("新建拼团");
        setRightTextOrImageListener(this);
    }


    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        String[] temp = {"待发布", "进行中", "已结束"};
        List<Fragment> list = new ArrayList<>();
        // The fragments are built with query types 3, 1 and 2 in that order, next to the labels in
        // temp, so keep both in the same order when changing tabs.
        list.add(new GroupBuyFragment(3));
        list.add(new GroupBuyFragment(1));
        list.add(new GroupBuyFragment(2));
        MyViewPagerAdapter myViewPagerAdapte = new MyViewPagerAdapter(getSupportFragmentManager(), list, temp);
        viewPager.setAdapter(myViewPagerAdapte);
        tablayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // ViewPager treats any limit below 1 as 1, so one page on each side of the current one is
        // still kept alive.
        viewPager.setOffscreenPageLimit(0);
    }


    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.rl_left_imageview:
                    this.finish();
                    break;
                case R.id.title_right_textview:
                    // When ButtonUtils.isFastClick() reports true the tap is dropped and no
                    // release screen opens.
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    ActivityUtils.startActivity(new Intent(this, ReleaseGroupBuyActivity.class));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
