/*
 * Shows a list of images as pages the user can swipe through, starting at a chosen index, with a
 * dot indicator tied to the pager. show puts the image list and start index into an Intent, and
 * initIntent reads them, substituting an empty list when none was sent. initView builds an inline
 * PagerAdapter that creates one PhotoView per page on demand and loads its image through
 * ImageLoader2.
 */
package com.telvenor.ylyh.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bm.library.PhotoView;
import com.telvenor.library.activity.BaseActivity;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.CircleIndicator;

import java.util.ArrayList;

public class PhotoViewActivity extends BaseActivity {

    public static final String IMGS = "imgs";

    public static final String POSITION = "position";

    private ArrayList<String> imgs;
    private int position;

    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.view_pager)
    ViewPager imgViewPager;
    @BindView(R.id.indicator_img)
    CircleIndicator indicator;


    @Override
    public boolean getSwipeBackEnable() {
        return false;
    }

    @Override
    public void initIntent() {
        // A missing list becomes empty, so the adapter's getCount returns 0 instead of failing on
        // null.
        imgs=getIntent().getStringArrayListExtra(IMGS);
        if (imgs==null){
            imgs=new ArrayList<>();
        }
        position=getIntent().getIntExtra(POSITION,0);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_photo_view);
    }

    @Override
    protected void initView() {
        setTranslucentForImageView(titleBar);
        // The page gap comes from the dimen_20 resource, truncated to whole pixels.
        imgViewPager.setPageMargin((int) getResources().getDimension(R.dimen.dimen_20));
        imgViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Pages are keyed by the PhotoView itself, which is exactly what instantiateItem
                // returns.
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh view is built each time the pager asks for a page and removed again in
                // destroyItem, so only pages the pager keeps alive hold views.
                PhotoView photoView = new PhotoView(PhotoViewActivity.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader2.getInstance().loadImage(context, photoView, imgs.get(position), false);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A start index at or past the end is ignored and the pager keeps its first page; with 3
        // images, position 3 is skipped.
        if (position<imgs.size()){
            imgViewPager.setCurrentItem(position);
        }
        // The indicator is linked only once the pager has its adapter and starting page.
        indicator.setViewPager(imgViewPager);
    }

    @Override
    public void setListener() {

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
    public void initLogic() {

    }

    /**
     * imgs may be null; initIntent then shows an empty pager.
     */
    public static void show(Context context,ArrayList<String> imgs,int position){
        Intent intent=new Intent(context,PhotoViewActivity.class);
        intent.putStringArrayListExtra(IMGS,imgs);
        intent.putExtra(POSITION,position);
        context.startActivity(intent);
    }
}
