/*
 * Full-screen image gallery. start puts a list of image strings and a starting index into the
 * Intent, and readIntentExtras reads them back, replacing a missing list with an empty one.
 * initViews builds a ViewPager whose adapter creates a zoomable PhotoView per page and asks
 * ImageLoader2 to load that page's string into it. It then moves to the requested page and
 * attaches the circle indicator. The title bar's left button is handled by this activity.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bm.library.PhotoView;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.CircleIndicator;

import java.util.ArrayList;

public class PhotoViewActivity extends HFBaseActivity {

    public static final String EXTRA_IMGS = "imgs";
    public static final String EXTRA_POSITION = "position";

    /**
     * Never null after readIntentExtras, so the adapter's getCount and get calls need no null
     * check.
     */
    private ArrayList<String> imgList;
    private int position;
    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.view_pager)
    ViewPager imgViewPager;
    @BindView(R.id.indicator_img)
    CircleIndicator indicator;

    @Override
    public void refreshView() {

    }

    @Override
    public void readIntentExtras() {
        imgList = getIntent().getStringArrayListExtra(EXTRA_IMGS);
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        // Defaults to 0 when the extra is missing; values outside the list are ignored in
        // initViews.
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_photo_view);
    }

    @Override
    protected void initViews() {
        setTranslucentForImageView(titleBar);
        // Gap between neighbouring pages while swiping, converted from the dimension resource to
        // whole pixels.
        imgViewPager.setPageMargin((int) getResources().getDimension(R.dimen.dimen_20));
        imgViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new PhotoView is built for every instantiation. Pages the pager discards are
                // removed in destroyItem and recreated when scrolled back.
                PhotoView photoView = new PhotoView(PhotoViewActivity.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader2.getInstance().loadImage(context, photoView, imgList.get(position), false);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key object returned by instantiateItem, so identity
                // comparison is enough.
                return view == object;
            }
        });
        // Guards against an index past the end. For example, position 3 with 2 images stays on
        // page 0.
        if (position < imgList.size()) {
            imgViewPager.setCurrentItem(position);
        }
        // Called after the adapter and current item are set, so the indicator can read the final
        // page count and selection.
        indicator.setViewPager(imgViewPager);
    }

    @Override
    public void setListeners() {
        titleBar.setOnLeftClickListener(this);
        imgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * imgList may be null. readIntentExtras then shows an empty pager.
     */
    public static void start(Context context, ArrayList<String> imgList, int position) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMGS, imgList);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }
}
