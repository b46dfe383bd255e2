package com.telvenor.ylyh.mall.iinterface;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telvenor.ylyh.base.R;
import com.shamanland.fab.ScrollDetector;

/**
 * Touch listener that shows or hides one view according to a flag the owner sets with setVisible.
 */
public class ShowHideOnScrollListener extends ScrollDetector implements
        Animation.AnimationListener {

    private final View view;
    private final int inAnimId;
    private final int outAnimId;

    /**
     * When true, both onScrollDown() and onScrollUp() hide the view. When false, onScrollDown() shows it and onScrollUp() still hides it.
     */
    private boolean visible = false;

    /**
     * @param view wrapping view
     */
    public ShowHideOnScrollListener(final View view) {
        // Defaults to fade-in and fade-out animations.
        this(view, R.anim.window_alpha_in, R.anim.window_alpha_out);
    }

    /**
     * @param view     wrapping view
     * @param inAnimId see {@link R.anim}
     * @param outAnimId see {@link R.anim}
     */
    public ShowHideOnScrollListener(final View view, final int inAnimId, final int outAnimId) {
        super(view.getContext());
        this.view = view;
        this.inAnimId = inAnimId;
        this.outAnimId = outAnimId;
    }

    @Override
    public void onScrollDown() {
        if (visible) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
                startAnimation(outAnimId);
            }
        } else {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                startAnimation(inAnimId);
            }
        }
    }

    @Override
    public void onScrollUp() {
        if (visible) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
                startAnimation(outAnimId);
            }
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
                startAnimation(outAnimId);
            }
        }
    }

    private void startAnimation(final int animId) {
        // An id of 0 means no animation.
        if (animId != 0) {
            final Animation anim = AnimationUtils.loadAnimation(view.getContext(), animId);
            anim.setAnimationListener(this);
            view.startAnimation(anim);
            setIgnore(true);
        }
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        setIgnore(false);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    /**
     * Only stores the flag; the view changes on the next onScrollDown() or onScrollUp() call.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
