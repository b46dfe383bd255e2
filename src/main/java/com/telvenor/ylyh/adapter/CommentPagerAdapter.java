/*
 * Makes one GoodsCommentListFragment page per CommentTitle and uses the title's text as the tab
 * label.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telvenor.ylyh.entity.goods.CommentTitle;
import com.telvenor.ylyh.fragment.GoodsCommentListFragment;

import java.util.List;

/**
 * One comment list page per tab title (all comments, comments with images).
 */
public class CommentPagerAdapter extends FragmentPagerAdapter {
    private final List<CommentTitle> titles;

    /**
     * context is not kept. The list is held as given, not copied, so its size and order directly
     * set the pages.
     */
    public CommentPagerAdapter(FragmentManager fm, Context context, List<CommentTitle> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so a
        // title changed later does not reach a page that was already made.
        return GoodsCommentListFragment.newInstance(titles.get(position));
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTitle();
    }
}
