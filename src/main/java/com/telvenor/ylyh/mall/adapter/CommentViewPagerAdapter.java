/*
 * Supplies a ViewPager with one comment list page per CommentTitle. The same list gives the page
 * count, each page's fragment and each tab title, so the three stay in step as long as the list is
 * not changed without notifying.
 */
package com.telvenor.ylyh.mall.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.telvenor.ylyh.entity.goods.CommentTitle;
import com.telvenor.ylyh.mall.fragment.GoodsCommentListFragment;

import java.util.List;

public class CommentViewPagerAdapter extends FragmentStatePagerAdapter {
    Context context;
    List<CommentTitle> commentTitles;

    public CommentViewPagerAdapter(FragmentManager fm, Context context, List<CommentTitle> commentTitles) {
        super(fm);
        this.context = context;
        this.commentTitles = commentTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment for the title at this position. The pager calls this only when it
        // has no live or saved fragment for the slot.
        return GoodsCommentListFragment.newInstance(commentTitles.get(position));
    }

    @Override
    public int getCount() {
        return commentTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return commentTitles.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all
        // fragments are rebuilt from the current list.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // Returning null gives the pager no fragment states to restore after the host is
        // recreated.
        return null;
    }
}
