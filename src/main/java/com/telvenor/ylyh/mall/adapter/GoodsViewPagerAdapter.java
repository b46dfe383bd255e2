/*
 * Builds one GoodsListFragment page per ClassifyBean for a ViewPager, passing each page its
 * category, the shared banner list and the current uids value. The categories also give the page
 * count and tab titles. getItem reads uids when a page is created, so setUids affects only pages
 * created afterwards. POSITION_NONE lets notifyDataSetChanged rebuild every page with the new
 * value.
 */
package com.telvenor.ylyh.mall.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.telvenor.ylyh.mall.entity.goods.ClassifyBean;
import com.telvenor.ylyh.mall.entity.goods.GoodsBanner;
import com.telvenor.ylyh.mall.fragment.GoodsListFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsViewPagerAdapter extends FragmentStatePagerAdapter {
    String uids;
    Context context;
    List<ClassifyBean> classifyBeen;
    ArrayList<GoodsBanner> banners;

    public GoodsViewPagerAdapter(FragmentManager fm,Context context, List<ClassifyBean> classifyBeen, ArrayList<GoodsBanner> banners) {
        super(fm);
        this.context = context;
        this.classifyBeen = classifyBeen;
        this.banners = banners;
    }

    public void setUids(String uids) {
        // Null or empty values are ignored, so once uids is set it can be changed but not cleared.
        if (!TextUtils.isEmpty(uids)) {
            this.uids = uids;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The same banners list goes to every page.
        return GoodsListFragment.newInstance(uids, classifyBeen.get(position), banners);
    }

    @Override
    public int getCount() {
        return classifyBeen.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return classifyBeen.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page count as removed on notifyDataSetChanged, so all
        // fragments are recreated.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // Returning null gives the pager no fragment states to restore after recreation.
        return null;
    }

    public  ClassifyBean getPositionData(int position){
       // Reads the same category list as getItem, so a position outside it throws.
       return classifyBeen.get(position);
    }
}
