/*
 * Connects a GoodsItemViewHolder to its layout through ButterKnife. The constructor finds each of
 * the nine views in source by id and writes it into the holder's matching package-private field,
 * and unbind clears those fields and then the stored holder. Each binding can be undone only once:
 * a second unbind throws.
 */
package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.FlowLayout;

public class GoodsItemViewHolder_ViewBinding<T extends GoodsItemViewHolder> implements Unbinder {
    /**
     * The bound holder. It becomes null after unbind, and that null is how a repeated unbind is
     * detected.
     */
    protected T target;

    @UiThread
    public GoodsItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
        target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.text_subtitle, "field 'subtitleTextView'", TextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'priceTextView'", TextView.class);
        target.originPriceTextView = Utils.findRequiredViewAsType(source, R.id.text_origin_price, "field 'originPriceTextView'", TextView.class);
        target.hasBuyTextView = Utils.findRequiredViewAsType(source, R.id.text_has_buy, "field 'hasBuyTextView'", TextView.class);
        target.goodsImageView = Utils.findRequiredViewAsType(source, R.id.img_goods, "field 'goodsImageView'", ImageView.class);
        target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.linear_tags, "field 'tagsLayout'", FlowLayout.class);
        target.goodsLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_goods, "field 'goodsLinearLayout'", LinearLayout.class);
        target.priceLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_price, "field 'priceLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTextView = null;
        target.subtitleTextView = null;
        target.priceTextView = null;
        target.originPriceTextView = null;
        target.hasBuyTextView = null;
        target.goodsImageView = null;
        target.tagsLayout = null;
        target.goodsLinearLayout = null;
        target.priceLinearLayout = null;

        // Cleared last, after the fields, so that any later unbind fails the null check.
        this.target = null;
    }
}
