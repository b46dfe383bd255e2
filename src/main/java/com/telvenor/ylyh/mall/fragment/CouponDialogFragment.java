/*
 * Coupon pop-up opened through the static show helper, which creates the fragment, turns off
 * outside dismissal with setOutSide(false), and hands it the coupon and close listener before
 * showing it under TAG. onCreateView fills the views from that coupon, or dismisses at once when
 * none was given. The go button opens YouZanActivity with the coupon URL, while the close icon
 * first notifies the listener; both then dismiss.
 */
package com.telvenor.ylyh.mall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.library.fragment.FragmentBasic;
import com.telvenor.library.utils.LogUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.mall.activity.YouZanActivity;
import com.telvenor.ylyh.mall.entity.goods.CouponBean;

public class CouponDialogFragment extends FragmentBasic implements View.OnClickListener {
    public static final String TAG = LogUtils.makeTag(CouponDialogFragment.class);
    @BindView(R.id.btn_go)
    Button goButton;
    @BindView(R.id.img_close)
    ImageView closeImageView;
    @BindView(R.id.text_money)
    TextView moneyTextView;
    @BindView(R.id.text_type2)
    TextView type2;
    @BindView(R.id.linear_type1)
    LinearLayout type1;
    OnCloseListener onCloseListener;
    private Context context;
    /**
     * Held only in this field, so it must be set before the view is created; onCreateView treats
     * null as nothing to show.
     */
    private CouponBean couponBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for onClick, which launches the coupon page with this context.
        context = getContext();
        setHandleBack(true);
        View view = inflater.inflate(com.telvenor.ylyh.base.R.layout.fragment_coupon, container, false);
        ButterKnife.bind(this, view);
        // Click listeners are attached only inside this branch, so onClick never runs with a null
        // couponBean.
        if (couponBean != null) {
            closeImageView.setOnClickListener(this);
            goButton.setOnClickListener(this);
            moneyTextView.setText(couponBean.getMoney());
            if (couponBean.canClose()) {
                closeImageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the space the icon occupies when closing is not
                // allowed.
                closeImageView.setVisibility(View.INVISIBLE);
            }
            // Type 1 shows the linear_type1 block; any other value, including 0, shows the
            // text_type2 view instead, so exactly one of the two is visible.
            if (couponBean.getType() == 1) {
                type1.setVisibility(View.VISIBLE);
                type2.setVisibility(View.GONE);
            } else {
                type1.setVisibility(View.GONE);
                type2.setVisibility(View.VISIBLE);
            }
        } else {
            dismiss();
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.telvenor.ylyh.base.R.id.btn_go) {
            YouZanActivity.show(context, couponBean.getUrl());
            dismiss();
        } else if (v.getId() == com.telvenor.ylyh.base.R.id.img_close) {
            // The listener is optional, and the go button never calls it, so only an explicit
            // close is reported.
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
            dismiss();
        }
    }

    public void setCouponBean(CouponBean couponBean) {
        this.couponBean = couponBean;
    }

    /**
     * couponBean and onCloseListener may both be null here; a null coupon makes the fragment
     * dismiss itself in onCreateView.
     */
    public static void show(FragmentManager fragmentManager, CouponBean couponBean, OnCloseListener onCloseListener) {
        CouponDialogFragment couponDialogFragment = new CouponDialogFragment();
        couponDialogFragment.setOutSide(false);
        couponDialogFragment.setCouponBean(couponBean);
        couponDialogFragment.setOnCloseListener(onCloseListener);
        couponDialogFragment.show(fragmentManager, TAG);
    }

    public interface OnCloseListener {
        void onClose();
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }
}
