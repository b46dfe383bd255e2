/*
 * Provides a base for full-screen popups. The constructor inflates the subclass layout through
 * getContentLayout, binds its annotated views with ButterKnife, then runs initView and finally the
 * subclass's initLogic. initView sizes the window to full width and the stored screen height and
 * sets the background from getBackgroundColor. It also makes a click on the root view dismiss the
 * popup and loads the optional enter and exit animations named by the hook methods. starAnimation
 * plays the enter animation on the view from getAnimationView, and dismiss plays the exit
 * animation there first, closing the window only when it ends.
 */
package com.telvenor.ylyh.mall.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.telvenor.library.activity.HFSwipeBackActivity;
import com.telvenor.library.utils.LogUtils;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.database.AppPreferences;

/**
 * popupwindow基类
 */

public abstract class PopupWindowBase extends PopupWindow {
    private static final String TAG = LogUtils.makeTag(PopupWindowBase.class);
    protected Context context;
    public View convertView;
    /**
     * Read from AppPreferences in initView and used as the window height, so the popup covers the
     * display height rather than wrapping its content.
     */
    int screenHeight;//屏幕高度

    /**
     * 动画
     */
    View animationView;//开启动画的view
    Animation animationStart;
    Animation animationEnd;

    /**
     * Runs inside a subclass's super() call, so getContentLayout, initView, the animation hooks
     * and initLogic all execute before the subclass's own field initializers; a subclass field set
     * in initLogic that also had an initializer would be overwritten afterwards.
     */
    public PopupWindowBase(Context context) {
        super(context);
        this.context = context;
        convertView = getContentLayout(LayoutInflater.from(context));
        ButterKnife.bind(this, convertView);
        initView();
        initLogic();
    }

    /**
     * 获取内容布局
     */
    public abstract View getContentLayout(LayoutInflater inflater);

    /**
     * 获取背景颜色 0表示透明背景
     */
    public abstract int getBackgroundColor();

    /**
     * 逻辑处理
     */
    public abstract void initLogic();

    public void initView() {
        screenHeight = AppPreferences.getInstance(context).getScreenHeight();
        // With clipping off the window may extend past the screen bounds, letting the
        // screenHeight-tall window cover the whole display.
        setClippingEnabled(false);
        setContentView(convertView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(screenHeight);
        setAnimationStyle(R.style.PopupWindowShow);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Zero means a fully transparent background; any other value is treated as a color
        // resource id and resolved through ContextCompat, so passing a raw ARGB value here would
        // be misread as an id.
        int bgColor = getBackgroundColor();
        if (bgColor == 0) {
            ColorDrawable dw = new ColorDrawable(0x00000000);
            this.setBackgroundDrawable(dw);
        } else {
            ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context, bgColor));
            this.setBackgroundDrawable(dw);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        update();


        // The hooks are read here, after ButterKnife has bound the views, so a subclass may return
        // one of its bound views; a zero resource id leaves that animation null, which disables
        // it.
        animationView = getAnimationView();
        int start = getAnimationStart();
        if (start != 0) {
            animationStart = AnimationUtils.loadAnimation(context, start);
        }
        int end = getAnimationEnd();
        if (end != 0) {
            animationEnd = AnimationUtils.loadAnimation(context, end);
        }
    }


    /**
     * 开启动画的view
     *
     * @return 为空则表示无动画
     */
    public View getAnimationView() {
        return null;
    }


    /**
     * 获取进入动画
     */
    public int getAnimationStart() {
        return 0;
    }


    /**
     * 获取消失动画
     */
    public int getAnimationEnd() {
        return 0;
    }

    /**
     * 开始动画
     */
    public void starAnimation() {
        // Starts only when no enter animation is running, that is when it has never started or has
        // already ended, so repeated calls don't restart it mid-slide.
        if (animationStart == null || !animationStart.hasStarted() || animationStart.hasEnded()) {
            if (animationView != null && animationStart != null) {
                animationView.startAnimation(animationStart);
            }
        }
    }

    @Override
    public void dismiss() {
        // Same guard as starAnimation: calls made while the exit animation is still running are
        // ignored, so the window closes only once. Without an animation view or exit animation the
        // window closes at once.
        if (animationEnd == null || !animationEnd.hasStarted() || animationEnd.hasEnded()) {
            if (animationView == null || animationEnd == null) {
                super.dismiss();
            } else {
                animationView.startAnimation(animationEnd);
                animationEnd.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // super.dismiss() is called instead of dismiss() so the call doesn't loop
                        // back into this override; the cast requires the context to be an
                        // HFSwipeBackActivity.
                        PopupWindowBase.super.dismiss();
                        ((HFSwipeBackActivity) context).closeSoftInput();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }


}
