/*
 * Binds one goods tile from a DataFeed: image, title, description, price and a tap handler on the
 * tile's layout. The caller sets the padding separately through setPadding, using the item's
 * position, since setContent never touches padding.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.library.viewholder.BaseRecyclerViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.mall.iinterface.OnDataFeedClickListener;

public class GoodsItemViewHolder extends BaseRecyclerViewHolder<DataFeed> {

    @BindView(R.id.img_goods)
    ImageView goodsImg;
    @BindView(R.id.text_goods_name)
    TextView goodsNameTextView;
    @BindView(R.id.text_goods_desc)
    TextView goodsDescTextView;
    @BindView(R.id.text_price)
    TextView goodsPriceTextView;
    @BindView(R.id.linear_parent)
    LinearLayout parentLinearLayout;

    /**
     * Base horizontal gap in pixels, computed once in the constructor and doubled on one side by
     * setPadding.
     */
    private int padding;

    public GoodsItemViewHolder(Context context, View itemView, ViewHolderListener viewHolderListener) {
        super(context, itemView, viewHolderListener);
        padding = DisplayUtils.dp2px(context, 7.5f);
    }

    /**
     * Odd positions get the single gap on the left and a doubled gap on the right, and even
     * positions get the reverse. With a padding of 15, position 3 gets left 15 and right 30, and
     * position 2 gets left 30 and right 15.
     */
    public void setPadding(int position) {
        if (position % 2 == 1) {
            parentLinearLayout.setPadding(padding, 0, padding * 2, 0);
        } else {
            parentLinearLayout.setPadding(padding * 2, 0, padding, 0);
        }
    }

    @Override
    public void setContent(final DataFeed content) {
        // A null feed leaves the previous tile content and click handler in place.
        if (content != null) {
            ImageLoader2.getInstance().loadImage(context, goodsImg, content.getIcon(), true);
            goodsNameTextView.setText(content.getTitle());
            goodsDescTextView.setText(content.getDescription());
            goodsPriceTextView.setText(content.getPrice());

            // A new listener replaces the old one on each bind, so the tap always reports the feed
            // currently shown.
            parentLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are forwarded only when the host listener implements
                    // OnDataFeedClickListener.
                    if (viewHolderListener != null && viewHolderListener instanceof OnDataFeedClickListener) {
                        ((OnDataFeedClickListener) viewHolderListener).onClickDataFeed(content);
                    }
                }
            });
        }
    }
}
