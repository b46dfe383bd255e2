/*
 * Connects PopupWindowSelectSku's bound view fields to the views in its inflated layout, and
 * clears them again. The constructor looks up each field by id with Butter Knife's required
 * lookups, which throw when a view is missing, so the layout must contain all seventeen ids.
 * unbind nulls every field and may run only once; a second call throws.
 */
package com.telvenor.ylyh.widget.sku;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

/**
 * Holds the popup until unbind; the generic type lets subclasses of the popup be bound through
 * this same class.
 */
public class PopupWindowSelectSku_ViewBinding<T extends PopupWindowSelectSku> implements Unbinder {
    protected T target;

    @UiThread
    public PopupWindowSelectSku_ViewBinding(T target, View source) {
        // Stored first so that unbind can later tell whether the bindings were already cleared.
        this.target = target;

        target.bgLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'bgLinearLayout'", LinearLayout.class);
        target.goodsNameTextView = Utils.findRequiredViewAsType(source, R.id.text_goods_name, "field 'goodsNameTextView'", TextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'priceTextView'", TextView.class);
        target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'parentLinearLayout'", LinearLayout.class);
        target.skuLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_sku, "field 'skuLinearLayout'", LinearLayout.class);
        target.chooseGoodsCountView = Utils.findRequiredViewAsType(source, R.id.view_choose_count, "field 'chooseGoodsCountView'", ChooseGoodsCountView.class);

        target.messageView = Utils.findRequiredViewAsType(source, R.id.view_message, "field 'messageView'", LeaveMessageView.class);
        target.addCartButton = Utils.findRequiredViewAsType(source, R.id.btn_add_cart, "field 'addCartButton'", Button.class);
        target.buyButton = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'buyButton'", Button.class);

        target.addCartButton1 = Utils.findRequiredViewAsType(source, R.id.btn_add_cart1, "field 'addCartButton1'", Button.class);
        target.buyButton1 = Utils.findRequiredViewAsType(source, R.id.btn_buy1, "field 'buyButton1'", Button.class);
        target.serviceButton = Utils.findRequiredViewAsType(source, R.id.btn_service, "field 'serviceButton'", Button.class);
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'messageTextView'", TextView.class);
        target.loadingFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_loading, "field 'loadingFrameLayout'", FrameLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.hf_loading, "field 'loading'", ProgressBar.class);
        target.buyLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_buy, "field 'buyLinearLayout'", LinearLayout.class);
        // lineView is declared as a plain View, so the untyped lookup is enough.
        target.lineView = Utils.findRequiredView(source, R.id.view_line, "field 'lineView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops each of the popup's references into the inflated layout.
        target.bgLinearLayout = null;
        target.goodsNameTextView = null;
        target.priceTextView = null;
        target.parentLinearLayout = null;
        target.skuLinearLayout = null;
        target.chooseGoodsCountView = null;
        target.messageView = null;
        target.addCartButton = null;
        target.buyButton = null;

        target.addCartButton1 = null;
        target.buyButton1 = null;

        target.serviceButton = null;
        target.messageTextView = null;
        target.loadingFrameLayout = null;
        target.loading = null;
        target.buyLinearLayout = null;
        target.lineView = null;

        // Clearing target last makes any later unbind call hit the check above.
        this.target = null;
    }
}
