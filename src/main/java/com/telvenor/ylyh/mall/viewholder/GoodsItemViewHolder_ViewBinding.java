/*
 * Looks up the five views of a GoodsItemViewHolder by id and stores them in the holder, with a
 * type check on each. unbind sets those fields to null and releases the target. unbind works only
 * once.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;

public class GoodsItemViewHolder_ViewBinding<T extends GoodsItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsItemViewHolder_ViewBinding(T target, View source) {
    // The target is stored first, because unbind uses it both as the holder to clear and as the
    // marker that unbinding has not happened yet.
    this.target = target;

    // A missing id or a view of the wrong class fails right here, not later when the field is
    // used.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.img_goods, "field 'goodsImg'", ImageView.class);
    target.goodsNameTextView = Utils.findRequiredViewAsType(source, R.id.text_goods_name, "field 'goodsNameTextView'", TextView.class);
    target.goodsDescTextView = Utils.findRequiredViewAsType(source, R.id.text_goods_desc, "field 'goodsDescTextView'", TextView.class);
    target.goodsPriceTextView = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'goodsPriceTextView'", TextView.class);
    target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'parentLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The second and later calls throw, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImg = null;
    target.goodsNameTextView = null;
    target.goodsDescTextView = null;
    target.goodsPriceTextView = null;
    target.parentLinearLayout = null;

    // Clearing the reference drops this object's hold on the holder after its fields are emptied.
    this.target = null;
  }
}
