/*
 * Connects the view's four fields to children of the given source view by id, and clears them
 * again on unbind.
 */
package com.telvenor.ylyh.mall.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;

public class ChooseGoodsCountView_ViewBinding<T extends ChooseGoodsCountView> implements Unbinder {
    protected T target;

    @UiThread
    public ChooseGoodsCountView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the child is not of the given class; the
        // quoted name appears in that error.
        target.maxTextView = Utils.findRequiredViewAsType(source, R.id.text_goods_total, "field 'maxTextView'", TextView.class);
        target.minusImageView = Utils.findRequiredViewAsType(source, R.id.img_minus, "field 'minusImageView'", ImageView.class);
        target.plusImageView = Utils.findRequiredViewAsType(source, R.id.img_plus, "field 'plusImageView'", ImageView.class);
        target.countEditText = Utils.findRequiredViewAsType(source, R.id.edit_count, "field 'countEditText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.maxTextView = null;
        target.minusImageView = null;
        target.plusImageView = null;
        target.countEditText = null;

        this.target = null;
    }
}
