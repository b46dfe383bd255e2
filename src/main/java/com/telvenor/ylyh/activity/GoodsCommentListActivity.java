/*
 * Shows a product's reviews in two swipeable tabs, all reviews and reviews with images, each
 * labelled with its count. start carries the goods id and both counts in the intent. loadData
 * builds one CommentTitle per tab, holding its label, a type number (1 or 2) and the goods id. It
 * hands the list to CommentPagerAdapter, whose pager then feeds the sliding tab strip.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.CommentPagerAdapter;
import com.telvenor.ylyh.entity.goods.CommentTitle;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentListActivity extends HFBaseActivity {

  public static String EXTRA_GOODS_ID = "id";
  public static String EXTRA_ALL_COUNT = "all_count";
  public static String EXTRA_IMG_COUNT = "img_count";
  @BindView(R.id.title_bar)
  HFTitleBar titleBar;
  @BindView(R.id.tab_layout_comment)
  SlidingTabLayout tabLayout;
  @BindView(R.id.viewpager_comment)
  ViewPager commentViewPager;
  CommentPagerAdapter pagerAdapter;
  private String goodsId;
  private int allCount, imgCount;
  List<CommentTitle> titles;

  @Override
  public void readIntentExtras() {
    goodsId = getIntent().getStringExtra(EXTRA_GOODS_ID);
    // Missing counts default to 0 and show as 0 in the tab labels.
    allCount = getIntent().getIntExtra(EXTRA_ALL_COUNT, 0);
    imgCount = getIntent().getIntExtra(EXTRA_IMG_COUNT, 0);
  }

  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_goods_comment_list);
  }

  @Override
  protected void initViews() {
    initStatusBar();
  }

  @Override
  public void bindListeners() {
    titleBar.setOnLeftClickListener(this);
  }

  @Override
  public boolean shouldShowTitleBar() {
    return false;
  }

  @Override
  public void loadData() {
    titles = new ArrayList<>();
    // Counts above 999 are capped in the label, so 1000 shows as 999+ while 42 shows as 42.
    CommentTitle allTitle = new CommentTitle(
        String.format("全部评价(%s)", allCount > 999 ? "999+" : allCount), 1, goodsId);
    CommentTitle imgTitle =
        new CommentTitle(String.format("有图评价(%s)", imgCount > 999 ? "999+" : imgCount), 2, goodsId);
    // The order of the titles in this list sets the tab order, with all reviews first.
    titles.add(allTitle);
    titles.add(imgTitle);
    pagerAdapter = new CommentPagerAdapter(getSupportFragmentManager(), context, titles);
    commentViewPager.setAdapter(pagerAdapter);
    // The tab strip is attached only after the pager has its adapter, so it can read the pages it
    // builds tabs from.
    tabLayout.setViewPager(commentViewPager);
  }

  public static void start(Context context, String goodsId, int allCount, int imgCount) {
    Intent intent = new Intent(context, GoodsCommentListActivity.class);
    intent.putExtra(EXTRA_GOODS_ID, goodsId);
    intent.putExtra(EXTRA_ALL_COUNT, allCount);
    intent.putExtra(EXTRA_IMG_COUNT, imgCount);
    context.startActivity(intent);
  }
}
