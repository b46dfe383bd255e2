/*
 * Connects the option name label and the tag group to children of the given source view by id, and
 * clears both on unbind.
 */
package com.telvenor.ylyh.mall.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.widget.FlowRadioGroup;

public class CommentOptionView_ViewBinding<T extends CommentOptionView> implements Unbinder {
    protected T target;

    @UiThread
    public CommentOptionView_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if either id is missing or the child has another type; the quoted field name goes
        // into that error.
        target.optionNameTextView = Utils.findRequiredViewAsType(source, R.id.text_option_name, "field 'optionNameTextView'", TextView.class);
        target.flowRadioGroup = Utils.findRequiredViewAsType(source, R.id.flow_radio_group, "field 'flowRadioGroup'", FlowRadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.optionNameTextView = null;
        target.flowRadioGroup = null;

        this.target = null;
    }
}
