/*
 * Shows one tab per month of the current year, newest first. onCreate builds the month titles
 * before initView, which needs them. initView makes one placeholder fragment per title only so the
 * adapter's page count matches. Each page the pager shows is a VerificationFragment that receives
 * its month title as an argument and loads its own data. The back view closes the screen.
 */
package com.ralmevo.zj_b.workbench.verification;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class VerificationActivity extends AppCompatActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<String> date;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setContentView(R.layout.activity_verification);
        date = getDate();
        initView();
    }

    protected void initView() {
        findViewById(R.id.rl_left_imageview).setOnClickListener(this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        // fragmentList gets exactly date.size() entries; getCount reads its size, so the two lists
        // must stay the same length or getPageTitle indexes past titleList.
        for (int i = 0; i < date.size(); i++) {
            fragmentList.add(new VerificationFragment());
            Log.e("TAG", "initView: " + date.get(i));
        }
        MyViewPageAdapter adapter = new MyViewPageAdapter(getSupportFragmentManager(), date, fragmentList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Sets the tabs again from the adapter after setupWithViewPager has already linked them.
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    public class MyViewPageAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragmentList;
        private ArrayList<String> titleList;

        public MyViewPageAdapter(FragmentManager fm, ArrayList<String> titleList, ArrayList<Fragment> fragmentList) {
            super(fm);
            this.titleList = titleList;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment from the page's title instead of returning the stored
            // placeholder, so each page knows which month to query.
            return VerificationFragment.newInstance(titleList.get(position));
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
        }
    }

    public ArrayList<String> getDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        ArrayList<String> list = new ArrayList<>();
        // Counts down from the current month to January. For example, if month is 3, the list is
        // year年3月, year年2月, year年1月. Index 0 is the current month, which becomes the first tab.
        for (int i = 0; i < month; i++) {
            list.add(year + "年" + (month - i) + "月");
        }
        return list;
    }

}
