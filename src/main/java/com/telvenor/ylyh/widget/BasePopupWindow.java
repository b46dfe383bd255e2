package com.telvenor.ylyh.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telvenor.ylyh.mall.widget.PopupWindowBase;

/**
 * The live popups' base: PopupWindowBase under the hook names these popups override (content
 * view, views set-up, enter and exit animations). Show with showAtLocation, then starAnimation.
 */
public abstract class BasePopupWindow extends PopupWindowBase {

    public BasePopupWindow(Context context) {
        super(context);
    }

    public abstract View createContentView(LayoutInflater inflater);

    /**
     * Runs once the content view is bound.
     */
    public abstract void initViews();

    /**
     * The enter animation of getAnimationView(), 0 for none.
     */
    public int getEnterAnimation() {
        return 0;
    }

    /**
     * The exit animation of getAnimationView(), 0 for none; dismiss waits for it to end.
     */
    public int getExitAnimation() {
        return 0;
    }

    @Override
    public View getContentLayout(LayoutInflater inflater) {
        return createContentView(inflater);
    }

    @Override
    public void initLogic() {
        initViews();
    }

    @Override
    public int getAnimationStart() {
        return getEnterAnimation();
    }

    @Override
    public int getAnimationEnd() {
        return getExitAnimation();
    }
}
