/*
 * Binds one product category to a list row. It loads the category image into img, shows its title,
 * and forwards taps on the row to the listener when that listener implements OnItemClickListener.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.goods.Classify;

/**
 * 商城： 商品 分类 viewHolder
 */
public class ClassifyItemViewHolder extends BaseViewHolder<Classify> {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.text_name)
    TextView nameTextView;

    public ClassifyItemViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
    }

    @Override
    public void bindData(final Classify t) {
        // A null item leaves the row's previous content and click listener in place.
        if (t == null) {
            return;
        }
        ImageLoader2.getInstance().loadImage(context, img, t.getImg(), true);
        nameTextView.setText(t.getTitle());
        // The click listener is replaced on each bind, and the final parameter lets a tap report
        // the category bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && listener instanceof OnItemClickListener) {
                    ((OnItemClickListener) listener).onItemClick(t);
                }
            }
        });
    }

    /**
     * Callback the owner implements to receive the tapped Classify; a listener of any other
     * ViewHolderListener type gets no call.
     */
    public interface OnItemClickListener extends ViewHolderListener {
        void onItemClick(Classify classify);
    }
}
