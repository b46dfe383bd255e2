/*
 * Binder for LoadingView. The constructor looks up the seven layers and controls in source by id
 * and writes them into the target's package-visible fields, and unbind clears them again. It holds
 * the target until unbind, which may succeed only once.
 */
package com.telvenor.library.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.library.R;

public class LoadingView_ViewBinding<T extends LoadingView> implements Unbinder {
    protected T target;

    @UiThread
    public LoadingView_ViewBinding(T target, View source) {
        this.target = target;


        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view has another type, so view_loading must contain all seven ids.
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.relative_parent, "field 'parentLayout'", RelativeLayout.class);
        target.floatLayout = Utils.findRequiredViewAsType(source, R.id.frame_float, "field 'floatLayout'", FrameLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'contentLayout'", FrameLayout.class);
        target.failedLayout = Utils.findRequiredViewAsType(source, R.id.linear_load_failed, "field 'failedLayout'", LinearLayout.class);
        target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'tipsTextView'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'button'", Button.class);
        target.goButton = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'goButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binder is cleared at most once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.parentLayout = null;
        target.floatLayout = null;
        target.contentLayout = null;
        target.failedLayout = null;
        target.tipsTextView = null;
        target.button = null;
        target.goButton = null;

        this.target = null;
    }
}
