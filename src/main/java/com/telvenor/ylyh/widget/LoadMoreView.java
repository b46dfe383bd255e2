/*
 * Acts as a pull-up loading footer for a PtrFrameLayout, which drives it through the PtrUIHandler
 * callbacks. Each callback picks a state from two host-set flags: hasMore forces the no-more
 * panel, and isFailed turns the next completion into the failed panel. setState maps each state to
 * visibility of the loading, no-more and failed panels. onUIPositionChange flips an arrow when a
 * touch drag crosses the frame's refresh offset.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.ylyh.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import in.srain.cube.views.ptr.PtrUIHandler;

public class LoadMoreView extends FrameLayout implements PtrUIHandler {
    /**
     * These are the values setState understands; any other value is stored but changes no view.
     */
    public static final int STATE_PULL_UP = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_COMPLETE = 2;
    public static final int STATE_NO_MORE = 3;
    public static final int STATE_FAILED = 4;
    @BindView(R.id.frame_no_more)
    FrameLayout noMoreLayout;
    @BindView(R.id.linear_loading)
    RelativeLayout loadingLayout;
    @BindView(R.id.frame_failed)
    FrameLayout failedLayout;
    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.progress_loading)
    ProgressBar progressBar;
    @BindView(R.id.view_rotate)
    ImageView mRotateView;
    /**
     * Length in milliseconds of both arrow flips, read once by initAnimations.
     */
    private int animationDuration = 150;
    /**
     * Read and cleared in onUIRefreshComplete, so it affects only the next completion.
     */
    boolean isFailed = false;
    /**
     * While false, every refresh callback shows the no-more panel.
     */
    boolean hasMore = true;
    private Context context;
    /**
     * Starts as STATE_LOADING even though the constructor never calls setState, so the initial
     * views follow the layout defaults plus resetIndicator.
     */
    private int state = STATE_LOADING;

    protected RotateAnimation flipUpAnimation;
    protected RotateAnimation flipDownAnimation;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Binding must come first because initAnimations is independent of it but resetIndicator
        // touches the bound views.
        ButterKnife.bind(this, inflate(context, R.layout.view_load_footer, this));
        initAnimations();

        resetIndicator();
    }

    /**
     * The no-more and failed cases only swap panels and leave the title, progress bar and arrow as
     * they were, since the loading panel holding them is hidden. Pull-up is the only case that
     * shows the arrow; loading hides it and shows the progress bar.
     */
    public void setState(int newState) {
        state = newState;
        switch (newState) {
            case STATE_NO_MORE:
                loadingLayout.setVisibility(GONE);
                noMoreLayout.setVisibility(VISIBLE);
                failedLayout.setVisibility(GONE);
                break;
            case STATE_LOADING:
                hideRotateView();
                loadingLayout.setVisibility(VISIBLE);
                titleTextView.setVisibility(VISIBLE);
                titleTextView.setText("加载中");
                progressBar.setVisibility(VISIBLE);
                noMoreLayout.setVisibility(GONE);
                failedLayout.setVisibility(GONE);
                break;
            case STATE_COMPLETE:
                titleTextView.setText("加载完成");
                loadingLayout.setVisibility(VISIBLE);
                titleTextView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                noMoreLayout.setVisibility(GONE);
                failedLayout.setVisibility(GONE);
                break;
            case STATE_PULL_UP:
                titleTextView.setText("上拉");
                mRotateView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(VISIBLE);
                titleTextView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                noMoreLayout.setVisibility(GONE);
                failedLayout.setVisibility(GONE);
                break;
            case STATE_FAILED:
                loadingLayout.setVisibility(GONE);
                noMoreLayout.setVisibility(GONE);
                failedLayout.setVisibility(VISIBLE);
                break;
        }
    }

    public int getState() {
        return state;
    }

    /**
     * INVISIBLE keeps the progress bar's space in the layout, unlike GONE.
     */
    private void resetIndicator() {
        hideRotateView();
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void hideRotateView() {
        // clearAnimation is needed because fillAfter keeps the arrow at its last rotated angle.
        mRotateView.clearAnimation();
        mRotateView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetIndicator();
        if (!hasMore) {
            setState(LoadMoreView.STATE_NO_MORE);
        } else {
            setState(LoadMoreView.STATE_PULL_UP);
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (!hasMore) {
            setState(LoadMoreView.STATE_NO_MORE);
        } else {
            setState(LoadMoreView.STATE_PULL_UP);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // The loading spinner appears only when more data exists; otherwise the no-more panel
        // stays.
        if (!hasMore) {
            setState(LoadMoreView.STATE_NO_MORE);
        } else {
            setState(LoadMoreView.STATE_LOADING);
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // hasMore is checked first, so when it is false, a pending failure stays set and shows on
        // the next completion after hasMore turns true. Clearing isFailed after it is shown makes
        // later completions show "加载完成" unless the host sets it again.
        hideRotateView();
        if (!hasMore) {
            setState(LoadMoreView.STATE_NO_MORE);
        } else if (isFailed) {
            setState(LoadMoreView.STATE_FAILED);
            isFailed = false;
        } else {
            setState(LoadMoreView.STATE_COMPLETE);
        }
    }


    // Flips the arrow and updates the hint when the drag crosses the refresh offset
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The example offset 100 is used below.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // For example, with lastPos 120 and currentPos 90, the drag crosses back under 100, so the
        // hint and arrow return to pull-up. At exactly 100 on both reads, neither branch fires.
        // Both branches act only while touching and when status equals 2.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                showPullUpToLoad(frame);
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(flipDownAnimation);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                showReleaseToLoad(frame);
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(flipUpAnimation);
                }
            }
        }
    }

    /**
     * Leaves the title unchanged when frame.isPullToRefresh() returns true.
     */
    private void showReleaseToLoad(PtrFrameLayout frame) {
        if (!frame.isPullToRefresh()) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(R.string.cube_ptr_release_to_load);
        }
    }

    /**
     * Unlike showReleaseToLoad, this always updates the title, choosing the text by the frame's
     * pull-to-refresh mode.
     */
    private void showPullUpToLoad(PtrFrameLayout frame) {
        titleTextView.setVisibility(View.VISIBLE);
        if (frame.isPullToRefresh()) {
            titleTextView.setText(getResources().getString(R.string.cube_ptr_pull_up_to_load));
        } else {
            titleTextView.setText(getResources().getString(R.string.cube_ptr_pull_up));
        }
    }

    protected void initAnimations() {
        // A pivot type of 1 is Animation.RELATIVE_TO_SELF, so 0.5F, 0.5F rotates the arrow about
        // its own centre; flip up turns from 0 to -180 degrees.
        flipUpAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration((long) animationDuration);
        // fillAfter keeps the arrow at its end angle after the animation, which is why
        // hideRotateView clears it.
        flipUpAnimation.setFillAfter(true);
        // Flip down is the exact reverse, from -180 back to 0, so alternating flips never jump in
        // angle.
        flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration((long) animationDuration);
        flipDownAnimation.setFillAfter(true);
    }

    /**
     * Has no visible effect until the next onUIRefreshComplete.
     */
    public void setIsFailed(boolean isFail) {
        isFailed = isFail;
    }

    /**
     * Takes effect at the next PtrUIHandler callback; it does not redraw on its own.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * The failed panel is the click target, so taps only land while that panel is visible.
     */
    public void setOnReloadListener(OnClickListener onClickListener) {
        failedLayout.setOnClickListener(onClickListener);
    }
}
