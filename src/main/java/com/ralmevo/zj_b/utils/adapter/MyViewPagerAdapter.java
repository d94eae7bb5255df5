package com.ralmevo.zj_b.utils.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments with tab titles: page i shows fragments.get(i) under
 * titles[i]. The page count is the number of fragments; a title without a fragment (CapitalActivity
 * passes four titles for three pages) is never shown, and a page without a title gets "".
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[0];

    public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        if (fragments != null) {
            this.fragments = fragments;
        }
        if (titles != null) {
            this.titles = titles;
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.length ? titles[position] : "";
    }
}
