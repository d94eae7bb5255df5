/*
 * Hosts the 拼单 list screen as two tabs over a ViewPager, each tab a fragment for ongoing or ended
 * records. The action bar's back image closes the screen. Its right text opens
 * ReleaseCollegeActivity, and rapid repeated taps on it are dropped.
 */
package com.ralmevo.zj_b.workbench.collage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.tabs.TabLayout;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.adapter.MyViewPagerAdapter;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import java.util.ArrayList;
import java.util.List;

public class CollegeActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tablayout;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_college;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("拼单");
        setRightText("新建拼单");
        setLeftTextOrImageListener(this);
        // The back image and the right text share onClick, which tells them apart by view id.
        setRightTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Titles pair with fragmentList by index, so CollegeFragment is the 进行中 tab and
        // CollegesFragment the 已结束 tab. Reordering one without the other mislabels the tabs.
        String[] titles = {"进行中", "已结束"};
        List<Fragment> fragmentList = new ArrayList<>();
        CollegeFragment collegeFragment1 = new CollegeFragment();
        CollegesFragment collegeFragment = new CollegesFragment();
        fragmentList.add(collegeFragment1);
        fragmentList.add(collegeFragment);
        pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles);

        viewPager.setAdapter(pagerAdapter);
        tablayout.setupWithViewPager(viewPager);
        // Opens on the 进行中 tab.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left_imageview) {
            finish();
        }else if (v.getId() == R.id.title_right_textview) {
            // When isFastClick reports true the tap is dropped, so a quick double tap opens only
            // one release screen.
            if (ButtonUtils.isFastClick()) {
                return;
            }
          ActivityUtils.startActivity(new Intent(this,ReleaseCollegeActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
