/*
 * Assigns SkuSelectView's title and FlowRadioGroup fields from its layout with Butter Knife's
 * required lookups, which throw when a view is missing. unbind nulls both fields, and a second
 * unbind throws IllegalStateException.
 */
package com.telvenor.ylyh.widget.sku;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.FlowRadioGroup;

public class SkuSelectView_ViewBinding<T extends SkuSelectView> implements Unbinder {
    protected T target;

    @UiThread
    public SkuSelectView_ViewBinding(T target, View source) {
        this.target = target;
        target.skuNameTextView = Utils.findRequiredViewAsType(source, R.id.text_sku_name, "field 'skuNameTextView'", TextView.class);
        target.flowRadioGroup = Utils.findRequiredViewAsType(source, R.id.flow_radio_group, "field 'flowRadioGroup'", FlowRadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.skuNameTextView = null;
        target.flowRadioGroup = null;
        this.target = null;
    }
}
