/*
 * Pages the shop's goods lists: each Classify tab becomes a GoodsListFragment built from its type,
 * category and symptom ids. instantiateItem records each fragment the pager creates or restores by
 * position. updateClassifyList can then reach a live fragment and hand it the tab's new category
 * and symptom filter, instead of relying on getItem, which FragmentPagerAdapter only calls when no
 * fragment exists yet for that position.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.telvenor.ylyh.entity.goods.Classify;
import com.telvenor.ylyh.fragment.GoodsListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's goods list pages, one per tab (recommended, skills, filter result).
 */
public class ShopPagerAdapter extends FragmentPagerAdapter {
    private final List<Classify> classifyList = new ArrayList<>();
    /**
     * Filled in instantiateItem rather than getItem, because a fragment the FragmentManager
     * restores never passes through getItem.
     */
    private final SparseArray<GoodsListFragment> fragments = new SparseArray<>();

    public ShopPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public void setClassifyList(List<Classify> list) {
        classifyList.clear();
        // The list must not be null; addAll throws on null.
        classifyList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Takes the new tabs and hands the tab at index its new filter.
     */
    public void updateClassifyList(List<Classify> list, int index) {
        setClassifyList(list);
        GoodsListFragment fragment = fragments.get(index);
        if (fragment != null) {
            Classify classify = classifyList.get(index);
            fragment.setFilter(classify.getCateId(), classify.getSymptomId());
        }
    }

    @Override
    public Fragment getItem(int position) {
        Classify classify = classifyList.get(position);
        return GoodsListFragment.newInstance(classify.getTypeId(), classify.getCateId(), classify.getSymptomId());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GoodsListFragment fragment = (GoodsListFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return classifyList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return classifyList.get(position).getTitle();
    }
}
