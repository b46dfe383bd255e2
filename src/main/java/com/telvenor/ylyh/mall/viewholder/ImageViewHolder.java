/*
 * Shows one cell of a picture grid: a fixed-size square image with an optional delete button. The
 * constructor sizes the image once from the screen width. The four-argument setContent then reads
 * the list entry at a position and decides between a blank cell, an "add" cell and a loaded
 * picture. Image and delete taps go to an OnImageClickListener along with the list, the position
 * and the caller's type value.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.library.viewholder.BaseRecyclerViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.database.AppPreferences;

import java.util.ArrayList;

public class ImageViewHolder extends BaseRecyclerViewHolder<String> {

    @BindView(R.id.img_delete)
    ImageView deleteImageView;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.frame_img)
    FrameLayout imgFrameLayout;

    FrameLayout.LayoutParams params;
    int margin;
    int imgWidth;
    int position;

    public ImageViewHolder(Context context, View itemView, ViewHolderListener viewHolderListener) {
        super(context, itemView, viewHolderListener);
        int screenWidth = AppPreferences.getInstance(context).getScreenWidth();
        margin = DisplayUtils.dp2px(context, 5);
        // Same sizing as the comment images: four squares after nine margins are taken out. A 1080
        // width with a 15 margin gives (1080 - 135) / 4 = 236 px.
        imgWidth = (screenWidth - margin * 9) / 4;
        params = new FrameLayout.LayoutParams(imgWidth, imgWidth);
        // Fixing the layout params here makes every cell the same square, whatever picture is
        // loaded later.
        imageView.setLayoutParams(params);
    }

    /**
     * Left empty. Binding goes through the overload that takes the list and the position.
     */
    @Override
    public void setContent(String content) {
    }

    /**
     * The position must be a valid index in images, or the get below throws.
     */
    public void setContent(final ArrayList<String> images, final int position, boolean edit, final int type) {

        // The delete button is hidden when edit is true and shown when it is false. The branches
        // below can hide it again.
        if (edit) {
            deleteImageView.setVisibility(View.GONE);
        } else {
            deleteImageView.setVisibility(View.VISIBLE);
        }
        String item = images.get(position);
        // An empty entry leaves an invisible placeholder that keeps its space, with no delete
        // button and no new image click handler.
        if (TextUtils.isEmpty(item)) {
            imageView.setVisibility(View.INVISIBLE);
            deleteImageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // The literal "image" marks the add slot, which shows an add icon and never offers
            // delete.
            if (TextUtils.equals(item, "image")) {
                imageView.setImageResource(com.telvenor.ylyh.base.R.drawable.icon_add_img);
                deleteImageView.setVisibility(View.GONE);
            } else {
                ImageLoader2.getInstance().loadImage(context, imageView, item, true);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolderListener != null && viewHolderListener instanceof OnImageClickListener) {
                        ((OnImageClickListener) viewHolderListener).onClickImage(images, position, type);
                    }
                }
            });
        }
        // Set on every bind, even for blank cells, so a tap always reports this cell's position
        // and type.
        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolderListener != null && viewHolderListener instanceof OnImageClickListener) {
                    ((OnImageClickListener) viewHolderListener).onClickImageDelete(images, position, type);
                }
            }
        });
        // Only position 3 drops its right margin. Positions 0 to 2 and any later positions keep a
        // gap of one margin on the right.
        if (position == 3) {
            imgFrameLayout.setPadding(0, 0, 0, 0);
        } else {
            imgFrameLayout.setPadding(0, 0, margin, 0);
        }
    }


    /**
     * Both callbacks receive the whole list along with the position, so the host can look up or
     * remove the entry, plus the type value passed to setContent.
     */
    public interface OnImageClickListener extends ViewHolderListener {
        void onClickImage(ArrayList<String> images, int position, int type);

        void onClickImageDelete(ArrayList<String> images, int position, int type);
    }
}
