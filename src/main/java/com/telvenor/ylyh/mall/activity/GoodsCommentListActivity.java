/*
 * Shows a product's comments in two swipeable tabs: one labelled with the total comment count, the
 * other with the count of comments that have images. Callers start it through show, which packs
 * the goods id and both counts into the Intent. initIntent reads them back, and initLogic turns
 * them into two CommentTitle entries that feed a CommentViewPagerAdapter. Once the adapter is on
 * the pager, the pager is linked to the tab strip.
 */
package com.telvenor.ylyh.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.telvenor.library.activity.BaseActivity;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.mall.adapter.CommentViewPagerAdapter;
import com.telvenor.ylyh.entity.goods.CommentTitle;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentListActivity extends BaseActivity {
    /**
     * Intent extra keys shared by show and initIntent; both sides must use the same key for each
     * value.
     */
    public static String ID="id";
    public static String ALL_COUNT = "all_count";
    public static String IMG_COUNT = "img_count";

    private String id;
    private int allCount;
    private int imgCount;

    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.tab_layout_comment)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager_comment)
    ViewPager commentViewPager;

    CommentViewPagerAdapter adapter;
    List<CommentTitle> commentTitles;

    @Override
    public boolean getSwipeBackEnable() {
        return false;
    }

    @Override
    public void initIntent() {
        id=getIntent().getStringExtra(ID);
        // An absent count extra reads as 0, so that tab's label then shows (0).
        allCount=getIntent().getIntExtra(ALL_COUNT,0);
        imgCount=getIntent().getIntExtra(IMG_COUNT,0);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_goods_comment_list);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void setListener() {
        titleBar.setOnLeftClickListener(this);
    }

    @Override
    public void initLogic() {

        commentTitles=new ArrayList<>();
        // Counts above 999 are capped in the label: allCount 1234 gives 全部评价(999+), while 57 gives
        // 全部评价(57).
        CommentTitle all=new CommentTitle(String.format("全部评价(%s)",allCount>999?"999+":allCount),1,id);
        CommentTitle imgAll=new CommentTitle(String.format("有图评价(%s)",imgCount>999?"999+":imgCount),2,id);
        commentTitles.add(all);
        commentTitles.add(imgAll);

        adapter=new CommentViewPagerAdapter(getSupportFragmentManager(),context,commentTitles);
        commentViewPager.setAdapter(adapter);
        // The tab strip takes its titles and pages from the pager, so it is linked only after the
        // adapter has been set.
        tabLayout.setViewPager(commentViewPager);
    }

    public static void show(Context context,String id,int allCount,int imgCount){
        Intent intent=new Intent(context,GoodsCommentListActivity.class);
        intent.putExtra(ID,id);
        intent.putExtra(ALL_COUNT,allCount);
        intent.putExtra(IMG_COUNT,imgCount);
        context.startActivity(intent);

    }
}
