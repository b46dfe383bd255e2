/*
 * Shows one thumbnail in a photo picker grid, either the camera tile or an image, with a selection
 * indicator. The constructor sizes the photo view as a square for four columns. setContent draws
 * the tile, picks the indicator icon by whether the image is in the caller's selected list, and
 * wires the clicks. Indicator clicks change that shared list in place, up to four images, and
 * report each change through OnPhotoClickListener.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.bm.library.PhotoView;
import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.library.viewholder.BaseRecyclerViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.database.AppPreferences;
import com.telvenor.ylyh.mall.entity.image.Image;

import java.util.ArrayList;

public class SelectPhotoViewHolder extends BaseRecyclerViewHolder<Image> {
    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.img_indicator)
    ImageView indicator;
    FrameLayout.LayoutParams params;

    public SelectPhotoViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
        // The width allows for four columns and five 5dp gaps. On a 1080px screen where 5dp is
        // 15px: (1080 - 75) / 4 = 251px per side, with integer division dropping the remainder.
        int wi = (AppPreferences.getInstance(context).getScreenWidth() - DisplayUtils.dp2px(context, 5) * 5) / 4;
        params = new FrameLayout.LayoutParams(wi, wi);
        // This relies on the views already being bound during the super call; otherwise photoView
        // would still be null here.
        photoView.setLayoutParams(params);
    }

    @Override
    public void setContent(Image image) {

    }

    public void setContent(final ArrayList<Image> selectedImages, final Image image) {
        // A path equal to camera_image marks the camera tile, which gets a fixed icon and has its
        // indicator hidden.
        if (TextUtils.equals("camera_image", image.path)) {
            photoView.setImageResource(com.telvenor.ylyh.base.R.drawable.icon_camera);
            indicator.setVisibility(View.GONE);
        } else {
            ImageLoader2.getInstance().loadImage(context, photoView, image.path, true);
            indicator.setVisibility(View.VISIBLE);
        }
        // contains goes through Image.equals, so whether an image counts as selected depends on
        // how Image defines equality.
        if (selectedImages.contains(image)) {
            indicator.setImageResource(com.telvenor.ylyh.base.R.drawable.icon_photo_selected);
        } else {
            indicator.setImageResource(com.telvenor.ylyh.base.R.drawable.icon_photo_unselected);
        }

        indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An image is added only while fewer than four are selected; with four already
                // chosen, tapping an unselected image shows a toast instead. The click never
                // changes the icon itself; the icon is chosen again from the list the next time
                // setContent runs.
                if (!selectedImages.contains(image) && selectedImages.size() < 4) {
                    //选中图片
                    selectedImages.add(image);
                    // The same onClickSelector callback is used for both selecting and
                    // deselecting, and it fires after the list has already changed.
                    if (viewHolderListener != null && viewHolderListener instanceof OnPhotoClickListener) {
                        ((OnPhotoClickListener) viewHolderListener).onClickSelector(image);
                    }
                } else if (selectedImages.contains(image)) {
                    //反选图片
                    selectedImages.remove(image);
                    if (viewHolderListener != null && viewHolderListener instanceof OnPhotoClickListener) {
                        ((OnPhotoClickListener) viewHolderListener).onClickSelector(image);
                    }
                } else {
                    //最多只能选择4张图片
                    ToastUtils.showToast(context, "最多选择4张图片");
                }
            }
        });
        // Tapping the photo itself, the camera tile included, calls onClickPhoto with the
        // PhotoView and the image.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolderListener != null && viewHolderListener instanceof OnPhotoClickListener) {
                    ((OnPhotoClickListener) viewHolderListener).onClickPhoto(photoView, image);
                }
            }
        });
    }

    public interface OnPhotoClickListener extends ViewHolderListener {
        void onClickPhoto(PhotoView view, Image image);

        void onClickSelector(Image image);
    }
}
