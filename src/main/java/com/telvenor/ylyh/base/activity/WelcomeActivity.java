/*
 * Shows a non-cancellable Welcome dialog fragment, records the login state and the app version
 * name, then builds a two-page ViewPager intro from layout resources. Each page view is inflated
 * once into list. MyAdapter adds and removes those same View objects as the pager asks, so both
 * the page count and the dot count come from list.size(). One dot ImageView per page is added to
 * the viewGroup container, and MyListener marks the dot of the selected page as active. A click on
 * the welcom_1 view moves to the second page, and the recommendation button shows a progress bar
 * and opens HomeActivity.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.Welcome;
import com.telvenor.ylyh.base.util.CommonUtils;

import java.util.ArrayList;

public class WelcomeActivity extends YlyhBaseFragmentActivity implements View.OnClickListener {
    ViewPager viewPager;//页卡内容
    ArrayList<View> list;// Tab页面列表
    ImageView[] imageViews;// 底部小点图片
    ViewGroup main;
    ViewGroup group;
    ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater mInflater = getLayoutInflater();
        Welcome dialogFragment = new Welcome();
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "Welcome");
        //设置记录登入者的状态
        application.settings.recordLoginState();
        application.settings.setVersionName(CommonUtils.getVersionName(WelcomeActivity.this));
        /*
         * #加载TAB引导页面内容#
		 */
        list = new ArrayList<View>();
        list.add(mInflater.inflate(R.layout.welcome_item_1, null));
        list.add(mInflater.inflate(R.layout.welcome_item_2, null));
                /*
		 * #面板底部小圆点图标#
		 */
        imageViews = new ImageView[list.size()];
        ViewGroup main = (ViewGroup) mInflater.inflate(R.layout.welcome, null);
        ViewGroup group = (ViewGroup) main.findViewById(R.id.viewGroup);
        viewPager = (ViewPager) main.findViewById(R.id.viewPager);
        //循环添加小点图片
        for (int i = 0; i < list.size(); i++) {
            imageView = new ImageView(this);
            // Each dot is 10 by 10 pixels with 10 pixels of horizontal padding; dot 0 starts
            // active to match the pager's initial page.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            imageView.setPadding(10, 0, 10, 0);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.page_control_dot_active); //设置第一个图标为选中状态
            } else {
                imageViews[i].setBackgroundResource(R.drawable.page_control_dot);
            }
            group.addView(imageView);
        }
        setContentView(main);
        viewPager.setAdapter(new MyAdapter());
        viewPager.setOnPageChangeListener(new MyListener());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lookrefermethod) {
            // 查看推荐饮食
            findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
            // HomeActivity is started and this screen is finished, so back does not return to the
            // intro.
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else if (id == R.id.welcom_1) {// 点击屏幕 滑到下一页
           // Index 1 is the second and last of the two inflated pages.
           viewPager.setCurrentItem(1);
        }
    }

    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are keyed by the View itself, which matches instantiateItem returning the list
            // entry as its key.
            return view == obj;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * The view for this position is removed from the pager but kept in list, so the same view
         * is added again when the page comes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(list.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * No adapter state is saved, and restoreState ignores whatever it is given.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

    }

    class MyListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            /*
		 * #动态改变底部圆点logo#
		 */
            for (int i = 0; i < imageViews.length; i++) {
                // Sets the selected dot active on every pass and resets each other dot; for
                // example, selecting page 1 of 2 leaves dot 0 plain and dot 1 active.
                imageViews[position].setBackgroundResource(R.drawable.page_control_dot_active); //设置第position个图标为选中状态
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.page_control_dot);
                }
            }
        }
    }
}
