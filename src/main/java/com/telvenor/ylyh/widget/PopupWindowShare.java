/*
 * A bottom-sliding share sheet. setShareInfo stores the content and shows its title. Each target
 * row passes the stored image, title, content and url to ShareHelper.share2 with one SHARE_MEDIA
 * target, then closes the sheet. Clicks reach these methods through PopupWindowShare_ViewBinding,
 * and the helper they use is created in initViews.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.library.activity.BaseActivity;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.ShareInfo;
import com.telvenor.library.utils.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享
 */
public class PopupWindowShare extends BasePopupWindow {

    @BindView(R.id.linear_parent)
    LinearLayout parentLinearLayout;
    @BindView(R.id.text_title)
    TextView titleTextView;
    /**
     * Built in initViews from the window's context, which must be a BaseActivity or the cast
     * throws ClassCastException.
     */
    ShareHelper shareHelper;

    /**
     * May be null, in which case every share row only dismisses.
     */
    ShareInfo shareInfo;

    public PopupWindowShare(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.popupwindow_share, null);
        return view;
    }

    @Override
    public void initViews() {
        shareHelper = new ShareHelper((BaseActivity) context);
    }

    @Override
    public int getEnterAnimation() {
        return R.anim.base_slide_bottom_in;
    }

    @Override
    public int getExitAnimation() {
        return R.anim.base_slide_bottom_out;
    }

    @Override
    public View getAnimationView() {
        return parentLinearLayout;
    }

    /**
     * Back closes the sheet without sharing.
     */
    @OnClick(R.id.btn_back)
    public void clickCancel() {
        dismiss();
    }

    /**
     * A null info clears the stored content but leaves the previously shown title on screen.
     */
    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        if (shareInfo != null) {
            titleTextView.setText(shareInfo.getTitle());
        }

    }

    /**
     * Shares to the WEIXIN target, and the sheet closes whether or not anything was shared. The
     * circle, sina and qzone rows below follow the same steps with WEIXIN_CIRCLE, SINA and QZONE.
     */
    @OnClick(R.id.text_friend)
    public void clickShareFriend() {
        if (shareInfo!=null) {
            shareHelper.share2(SHARE_MEDIA.WEIXIN, shareInfo.getImage(), shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getUrl());
        }
        dismiss();
    }

    @OnClick(R.id.text_circle)
    public void clickShareCircle() {
        if (shareInfo!=null) {
            shareHelper.share2(SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo.getImage(), shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getUrl());
        }
        dismiss();
    }

    @OnClick(R.id.text_sina)
    public void clickShareSina() {
        if (shareInfo!=null) {
            shareHelper.share2(SHARE_MEDIA.SINA, shareInfo.getImage(), shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getUrl());
        }
        dismiss();
    }

    @OnClick(R.id.text_qzone)
    public void clickShareQzone() {
        if (shareInfo!=null) {
            shareHelper.share2(SHARE_MEDIA.QZONE, shareInfo.getImage(), shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getUrl());
        }
        dismiss();
    }

    @Override
    public int getBackgroundColor() {
        return R.color.bg_white_trans;
    }
}
