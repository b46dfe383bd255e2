/*
 * A bottom-sliding sheet offering take-photo, choose-from-album and cancel actions. show creates
 * it, attaches the caller's AvatarSelectListener through setListener, shows it at the top of the
 * given root view and starts the enter animation. Each of the two options calls the listener and
 * then closes the sheet.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.ylyh.R;

/**
 * 选择头像
 */
public class PopupWindowSelectAvatar extends BasePopupWindow {
    @BindView(R.id.linear_content)
    LinearLayout contentLinearLayout;
    @BindView(R.id.text_take_photo)
    TextView takePhoto;
    @BindView(R.id.text_select_album)
    TextView selectAlbum;
    @BindView(R.id.text_cancel)
    TextView cancelTextView;


    public PopupWindowSelectAvatar(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.popupwindow_select_avatar, null);
        return view;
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
        return contentLinearLayout;
    }

    @Override
    public void initViews() {
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * With a null listener, the photo and album rows get no click handlers and do nothing. The
     * listener runs before dismiss, so it is called while the sheet is still showing.
     */
    public void setListener(final AvatarSelectListener listener) {
        if (listener != null) {
            takePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onTakePhoto();
                    dismiss();
                }
            });
            selectAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSelectAlbum();
                    dismiss();
                }
            });
        }
    }

    /**
     * rootView is the parent passed to showAtLocation, which takes the window token from it, so it
     * must already be attached to a window.
     */
    public static void show(Context context, View rootView, AvatarSelectListener listener) {
        PopupWindowSelectAvatar w = new PopupWindowSelectAvatar(context);
        w.setListener(listener);
        w.showAtLocation(rootView, Gravity.TOP, 0, 0);
        w.starAnimation();
        w.update();
    }

    /**
     * Implemented by the caller; each method runs when its row is tapped, just before the sheet
     * dismisses itself.
     */
    public interface AvatarSelectListener {
        void onTakePhoto();

        void onSelectAlbum();
    }

    @Override
    public int getBackgroundColor() {
        return R.color.bg_white_trans;
    }
}
