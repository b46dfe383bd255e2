/*
 * Full-screen photo viewer that zooms a thumbnail up from its place on screen and back again. show
 * copies the thumbnail's drawable and position, fades in a backdrop, and animates the PhotoView
 * out from that position. When the fade-in ends, it loads the full image from the URL into the
 * same PhotoView. Tapping the photo calls dismiss, which fades the backdrop out and animates back
 * to the saved position before hiding the whole view. dismiss relies on show having run first,
 * because show sets mInfo and url.
 */
package com.telvenor.ylyh.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.telvenor.library.utils.ImageLoader2;

public class PhotoBrowseView extends FrameLayout {
    @BindView(com.telvenor.ylyh.R.id.view_bg)
    View bgView;
    @BindView(com.telvenor.ylyh.R.id.photo_view)
    PhotoView photoView;
    Info mInfo;
    /**
     * Both fades last 350 ms and keep their final alpha, so the backdrop stays opaque or
     * transparent after they end.
     */
    AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
    AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
    private Context context;
    String url;

    public PhotoBrowseView(Context context) {
        this(context, null);
    }

    public PhotoBrowseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = inflate(context, com.telvenor.ylyh.base.R.layout.view_photo_browse, this);
        ButterKnife.bind(this, view);
        init();
    }

    public void init() {
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        fadeIn.setDuration(350);
        fadeIn.setFillAfter(true);
        fadeOut.setDuration(350);
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The backdrop stays hidden after fading out until show makes it visible again.
                bgView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 背景渐显结束后加载大图
                ImageLoader2.getInstance().loadImageInto(context, url, new GlideDrawableImageViewTarget(photoView) {

                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> animation) {
                        photoView.setImageDrawable(drawable);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(ImageView imageView, String url) {
        this.url = url;
        // Reusing the thumbnail's own drawable gives the zoom something to show before the full
        // image loads.
        photoView.setImageDrawable(imageView.getDrawable());
        // The thumbnail's position and size are saved so dismiss can animate back to them.
        mInfo = PhotoView.getImageViewInfo(imageView);
        bgView.setVisibility(VISIBLE);
        bgView.startAnimation(fadeIn);
        this.setVisibility(VISIBLE);
        photoView.animaFrom(mInfo);
    }

    public void dismiss() {
        bgView.startAnimation(fadeOut);

        photoView.animaTo(mInfo, new Runnable() {
            @Override
            public void run() {
                // The view is hidden only after the shrink animation ends, so it stays on screen
                // while animating.
                PhotoBrowseView.this.setVisibility(GONE);
            }
        });
    }
}
