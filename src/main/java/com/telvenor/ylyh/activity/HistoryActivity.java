/*
 * History screen with four fragment pages in a view pager under a sliding tab strip. initData
 * reads the starting tab from the intent, and initView builds the pager and ties the tab strip to
 * it. loadData runs after the views are set up and switches to the starting tab. While the screen
 * is in front, a named page start and page end are sent to analytics.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.TabPagerAdapter;
import com.telvenor.ylyh.fragment.MensesHistoryFragment;
import com.telvenor.ylyh.fragment.SymptomFragment;
import com.telvenor.ylyh.fragment.TemperatureFragment;
import com.telvenor.ylyh.fragment.WeightFragment;
import com.telvenor.ylyh.util.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends HFBaseActivity {

  public static final String EXTRA_POSITION = "position";
  @BindView(R.id.title_bar)
  HFTitleBar titleBar;
  @BindView(R.id.tab_layout)
  SlidingTabLayout slidingTabLayout;
  @BindView(R.id.view_pager)
  ViewPager viewPager;
  int position = 0;
  TabPagerAdapter pagerAdapter;

  @Override
  public boolean canGoBack() {
    return true;
  }

  @Override
  public void initData() {
    position = getIntent().getIntExtra(EXTRA_POSITION, 0);
  }

  @Override
  protected void initContentView() {
    setContentView(R.layout.activity_history);
  }

  @Override
  protected void initView() {
    bindViews();
    // List order is tab order, so positions 0 to 3 pick these fragments in the order they are
    // added; the range check in loadData assumes exactly four.
    List<Fragment> fragmentList = new ArrayList<>();
    fragmentList.add(MensesHistoryFragment.newInstance());
    fragmentList.add(SymptomFragment.newInstance());
    fragmentList.add(TemperatureFragment.newInstance());
    fragmentList.add(WeightFragment.newInstance());
    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList);
    viewPager.setAdapter(pagerAdapter);
    // The adapter is set first because the tab strip reads its pages from the pager's adapter.
    slidingTabLayout.setViewPager(viewPager);
  }

  @Override
  public void initListener() {
    titleBar.setOnLeftClickListener(this);
  }

  @Override
  public void loadData() {
    // Only the four tabs above are valid positions
    if (position >= 0 && position <= 3) {
      // Example: start(context, 2) opens the third tab, while a position of 5 or -1 is ignored and
      // the pager stays on the first tab.
      viewPager.setCurrentItem(position);
    }
  }

  public static void start(Context context, int position) {
    Intent intent = new Intent(context, HistoryActivity.class);
    intent.putExtra(EXTRA_POSITION, position);
    context.startActivity(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The superclass call records the activity resume first; this adds a named page start that
    // onPause closes with the same name.
    AnalyticsUtils.onPageStart("打开历史记录页面");
  }

  @Override
  protected void onPause() {
    super.onPause();
    AnalyticsUtils.onPageEnd("打开历史记录页面");
  }
}
