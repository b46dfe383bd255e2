/*
 * Footer view for a pull-to-refresh frame that shows the load-more status: pull prompt, loading
 * spinner, done, no more data, or failed. The frame drives it through the PtrUIHandler callbacks,
 * and each callback picks a state through setState. Two caller-set flags steer those picks. When
 * hasMore is false, the no-more panel is forced every time. isFailed makes the next completion
 * show the failed panel once and is then cleared. onUIPositionChange flips an arrow and swaps the
 * title text as the drag crosses the frame's refresh offset.
 */
package com.telvenor.ylyh.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.ylyh.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class LoadMoreView extends LinearLayout implements PtrUIHandler {
    private  Context context;
    @BindView(R.id.view_rotate)
    ImageView mRotateView;

    @BindView(R.id.linear_loading)
    RelativeLayout loadingLayout;
    @BindView(R.id.frame_failed)
    FrameLayout failedLayout;
    @BindView(R.id.frame_no_more)
    FrameLayout noMoreLayout;
    @BindView(R.id.text_title)
    TextView titleTextView;
    protected RotateAnimation mFlipAnimation;
    protected RotateAnimation mReverseFlipAnimation;
    @BindView(R.id.progress_loading)
    ProgressBar progressBar;
    /**
     * Duration in milliseconds of each arrow flip.
     */
    private int mRotateAniTime = 150;
    boolean isFailed = false;
    boolean hasMore = true;
    /**
     * The constructor does not call setState, so the panels keep their layout defaults until the
     * first callback, even though the field says loading.
     */
    private int state = STATE_LOADING;
    /**
     * State codes for setState; any other value only updates the stored state and changes no
     * panel.
     */
    public static final int STATE_PREPARE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FINISH = 2;
    public static final int STATE_NONE = 3;
    public static final int STATE_FAILED = 4;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context= context;
        // 加载布局LoadMoreView
        View view = inflate(context, com.telvenor.ylyh.base.R.layout.view_load_footer, this);
        ButterKnife.bind(this, view);
        buildAnimation();
        resetView();
    }


    /**
     * For each known state, exactly one of the loading, no-more and failed panels is left visible.
     */
    public void setState(int state) {
        this.state = state;
        if (state == STATE_PREPARE) {
            titleTextView.setText("上拉");
            mRotateView.setVisibility(View.VISIBLE);

            loadingLayout.setVisibility(VISIBLE);
            titleTextView.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            noMoreLayout.setVisibility(GONE);
            failedLayout.setVisibility(GONE);
        } else if (state == STATE_LOADING) {
            hideRotateView();
            loadingLayout.setVisibility(VISIBLE);
            titleTextView.setVisibility(VISIBLE);
            titleTextView.setText("加载中");
            progressBar.setVisibility(VISIBLE);
            noMoreLayout.setVisibility(GONE);
            failedLayout.setVisibility(GONE);
        } else if (state == STATE_FINISH) {
            titleTextView.setText("加载完成");
            loadingLayout.setVisibility(VISIBLE);
            titleTextView.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            noMoreLayout.setVisibility(GONE);
            failedLayout.setVisibility(GONE);
        } else if (state == STATE_NONE) {
            // NONE and FAILED hide the whole loading panel and leave the title, arrow and spinner
            // settings as they were.
            loadingLayout.setVisibility(GONE);
            noMoreLayout.setVisibility(VISIBLE);
            failedLayout.setVisibility(GONE);
        } else if (state == STATE_FAILED) {
            loadingLayout.setVisibility(GONE);
            noMoreLayout.setVisibility(GONE);
            failedLayout.setVisibility(VISIBLE);
        }
    }

    public int getState() {
        return state;
    }

    private void resetView() {
        hideRotateView();
        progressBar.setVisibility(INVISIBLE);
    }

    private void hideRotateView() {
        mRotateView.clearAnimation();
        mRotateView.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();
        // In every callback, hasMore being false wins over the other cases.
        if (!hasMore) {
            setState(STATE_NONE);
        } else {
            setState(STATE_PREPARE);
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (!hasMore) {
            setState(STATE_NONE);
        } else {
            setState(STATE_PREPARE);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (!hasMore) {
            setState(STATE_NONE);
        } else {
            setState(STATE_LOADING);
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        hideRotateView();
        if (!hasMore) {
            setState(STATE_NONE);
        } else if (isFailed) {
            setState(STATE_FAILED);
            isFailed = false;
        } else {
            setState(STATE_FINISH);
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                   PtrIndicator ptrIndicator) {

        // Detects a crossing of the refresh offset between the last and current position. Example:
        // with an offset of 120, moving from 130 to 110 takes the first branch (back below the
        // line), and moving from 110 to 130 takes the second.
        int mOffsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        int lastPos = ptrIndicator.getLastPosY();

        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // Reacts only while the finger is down and status equals 2; otherwise crossing the
            // line changes nothing.
            if (isUnderTouch && status == 2) {
                crossRotateLineFromBottomUnderTouch(frame);
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mReverseFlipAnimation);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                crossRotateLineFromTopUnderTouch(frame);
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mFlipAnimation);
                }
            }
        }
    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        // In pull-to-refresh mode the title is left as it is when the drag crosses upward.
        if (!frame.isPullToRefresh()) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(in.srain.cube.views.ptr.R.string.cube_ptr_release_to_load);
        }
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
        titleTextView.setVisibility(View.VISIBLE);
        if (frame.isPullToRefresh()) {
            titleTextView.setText(getResources().getString(in.srain.cube.views.ptr.R.string.cube_ptr_pull_up_to_load));
        } else {
            titleTextView.setText(getResources().getString(in.srain.cube.views.ptr.R.string.cube_ptr_pull_up));
        }
    }

    /**
     * Both rotations turn 180 degrees about the arrow's centre in 150 ms at constant speed.
     * fillAfter keeps the end angle, so the arrow stays flipped until the reverse animation runs.
     */
    protected void buildAnimation() {
        mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(mRotateAniTime);
        mFlipAnimation.setFillAfter(true);

        mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(mRotateAniTime);
        mReverseFlipAnimation.setFillAfter(true);
    }

    /**
     * Read only by onUIRefreshComplete, which clears it after use.
     */
    public void setIsFailed(boolean isFailed) {
        this.isFailed = isFailed;
    }

    /**
     * Read by every callback; false makes each of them show the no-more panel.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
