/*
 * Serves a caller-supplied list of fragments as pages and labels them by position with four fixed
 * titles. getItem and getCount use the list as given, so its order must match the titles.
 */
package com.telvenor.ylyh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The history page's tabs: period, symptoms, temperature and weight, in that order.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"经期", "症状", "体温", "体重"};
    private final List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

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
        // Pages past the fourth get an empty title instead of an index error.
        return position < TITLES.length ? TITLES[position] : "";
    }
}
