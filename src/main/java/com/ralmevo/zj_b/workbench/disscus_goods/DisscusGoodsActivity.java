/*
 * Hosts the bargaining list as two ViewPager tabs, each a DisscusFragment: type 1 for ongoing
 * items and type 2 for ended ones. The right title text opens a popup with two choices, and
 * onSelectListener routes popup id 2001 to MoodReleaseActivity for a short post or
 * LongContentActivity for a long one. Both are started with the extra type "1".
 */
package com.ralmevo.zj_b.workbench.disscus_goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.tabs.TabLayout;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.release_goods.MoodReleaseActivity;
import com.ralmevo.zj_b.home.release_goods.longcontent.LongContentActivity;
import com.ralmevo.zj_b.utils.adapter.MyViewPagerAdapter;
import com.ralmevo.zj_b.utils.view.AttachPopupUtils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 议价商品
 */
public class DisscusGoodsActivity extends BaseActivity implements View.OnClickListener, AttachPopupUtils.AttachCallback {

    private TabLayout tablayout;
    private ViewPager viewPager;
    private TextView title_right_textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disscus_goods);
        initView();

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setMiddleTitleText("议价商品");
        setRightText("新建议价");
        // The same listener handles the back button, and onClick finishes the activity for
        // rl_left_imageview.
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        tablayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        title_right_textview = findViewById(R.id.title_right_textview);

        // Titles are matched to fragments by index, so this order must follow the fragment list
        // below.
        String[] titles = new String[]{"进行中", "已结束"};
        title_right_textview.setOnClickListener(this);
        List<Fragment> list = new ArrayList<>();
        // 1：进行中 2：已结束
        list.add(new DisscusFragment(1));
        list.add(new DisscusFragment(2));
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(myViewPagerAdapter);
        tablayout.setupWithViewPager(viewPager);
        // Opens on the ongoing tab.
        viewPager.setCurrentItem(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                /*新建议价  下拉列表*/
                if (ButtonUtils.isFastClick())return;
                String[] attachData = {"短文","长文"};
                // The id 2001 given here comes back in onSelectListener with the chosen index.
                AttachPopupUtils.
                popAttach(title_right_textview, this, attachData,
                        new int[]{},this,
                        R.layout.attach_layout, R.layout.item_attachpop   ,2001).show();
                break;

        }
    }

    @Override
    public void onSelectListener(int position, String result, int id) {
        switch (id){
            case 2001:
                // Index 0 ("短文") opens the short-post editor and index 1 ("长文") opens the
                // long-content editor. Any other index opens nothing.
                if(position==0){
                    ActivityUtils.startActivity(new Intent(this, MoodReleaseActivity.class).putExtra("type","1"));
                }
                if(position==1){
                    ActivityUtils.startActivity(new Intent(this, LongContentActivity.class).putExtra("type","1"));
                }
            break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disscus_goods;
    }
}
