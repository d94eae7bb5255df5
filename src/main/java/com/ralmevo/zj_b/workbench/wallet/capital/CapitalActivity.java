/*
 * Hosts the fund-details screen as four swipeable tabs: three CapitalAllFragment pages built with
 * types 1, 2 and 3, and a cash-out record page. The intent's "pos" extra picks the starting tab
 * and defaults to the first. The titles passed to MyViewPagerAdapter match the fragments from
 * getFragments by index, so a change to one list needs the same change in the other.
 */
package com.ralmevo.zj_b.workbench.wallet.capital;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.adapter.MyViewPagerAdapter;
import com.ralmevo.zj_b.workbench.wallet.capital.cashout_record.CashOutRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金明细主页
 */
public class CapitalActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tablayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital);

        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setMiddleTitleText("资金明细");
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        int id = getIntent().getIntExtra("pos",0);
        tablayout = (TabLayout)findViewById(R.id.tablayout);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        //添加Fragment的集合
        tablayout.setTabGravity(TabLayout.GRAVITY_START);
        // Scrollable mode lets the tabs keep their natural width instead of being squeezed to fit
        // the screen.
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Title index i labels fragment i. For example, the fourth title goes with the cash-out
        // record page.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(),
                getFragments(),
                new String[]{"全部","收入","冻结","提现记录"});

        //给ViewPager设置适配器
        viewPager.setAdapter(adapter);
        //将TabLayout和ViewPager关联起来。
        tablayout.setupWithViewPager(viewPager);
        // Runs after the tabs are linked, so the matching tab is highlighted. For example, a "pos"
        // of 3 opens the cash-out record tab.
        viewPager.setCurrentItem(id);
    }


    //存储Fragment的集合
    private List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        // The number passed in becomes the fragment's "type" argument, which chooses the query in
        // CapitalAllFragment.getData.
        fragmentList.add(new CapitalAllFragment(1));
        fragmentList.add(new CapitalAllFragment(2));
        fragmentList.add(new CapitalAllFragment(3));
        fragmentList.add(CashOutRecordFragment .newInstance());
        return fragmentList;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview: //返回
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capital;
    }
}
