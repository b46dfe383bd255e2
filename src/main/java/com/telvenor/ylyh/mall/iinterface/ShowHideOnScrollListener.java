package com.telvenor.ylyh.mall.iinterface;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telvenor.ylyh.base.R;
import com.shamanland.fab.b;

/**
 * Touch listener that shows or hides one view according to a flag the owner sets with setVisible.
 */
public class ShowHideOnScrollListener extends b implements
        Animation.AnimationListener {

    private final View view;
    private final int inAnimId;
    private final int outAnimId;

    /**
     * When true, both a() and b() hide the view. When false, a() shows it and b() still hides it.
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
    public void a() {
        if (visible) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        } else {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void b() {
        if (visible) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void startAnimation(final int animId) {
        // An id of 0 means no animation.
        if (animId != 0) {
            final Animation anim = AnimationUtils.loadAnimation(view.getContext(), animId);
            anim.setAnimationListener(this);
            view.startAnimation(anim);
            b(true);
        }
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        b(false);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    /**
     * Only stores the flag; the view changes on the next a() or b() call.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
