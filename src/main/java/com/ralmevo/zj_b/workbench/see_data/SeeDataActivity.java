/*
 * Hosts the data workbench screen, with overview, analysis and income fragments in a ViewPager
 * whose pages are labelled by a scrollable TabLayout below a back button.
 */
package com.ralmevo.zj_b.workbench.see_data;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.adapter.MyViewPagerAdapter;
import com.ralmevo.zj_b.utils.view.StatusBarUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台_数据
 */
public class SeeDataActivity extends AppCompatActivity {
    private TabLayout tablayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_data);
        // The status bar is made immersive first, then the title bar gets padding so it is not
        // drawn beneath it.
        StatusBarUtil2.immersive(this);
        StatusBarUtil2.setPaddingSmart(this, findViewById(R.id.title_bar));
        initView();
    }

    private void initView() {
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        findViewById(R.id.backBtn).setOnClickListener(v-> finish());

        //第一个参数的数据标签的模式，可以是以下三个常量中的任意一个
        //MODE_FIXED		固定模式。所有的选项卡将在屏幕上可见，并且维持着均匀的宽度
        //MODE_SCROLLABLE	可滑动模式。选项卡沿着水平方向滑动，并具有在边缘放开的标记项
        //MODE_AUTO		自动模式。如果标签可以放入可以看到的区域，那么使用MODE_FIXED，否则使用MODE_SCROLLABLE
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The fragment order must match the titles array, since the adapter pairs them by index.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new OverViewFragment());
        fragments.add(new AnalysisFragment());
        fragments.add(new InComeFragment());
        String[] titles = new String[]{"数据概览", "分析", "收入"};
        MyViewPagerAdapter mAdapter = new MyViewPagerAdapter(getSupportFragmentManager(),fragments, titles);
        viewPager.setAdapter(mAdapter);
        // Linking the tabs after setAdapter lets the TabLayout build one tab from each adapter
        // page title.
        tablayout.setupWithViewPager(viewPager);
    }

}
