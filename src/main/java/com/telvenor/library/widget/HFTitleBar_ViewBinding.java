/*
 * Binder for HFTitleBar. The constructor looks up the seven bar views in source by id and writes
 * them into the target's package-visible fields, and unbind clears them again. It holds the target
 * until unbind, which may succeed only once.
 */
package com.telvenor.library.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.library.R;

public class HFTitleBar_ViewBinding<T extends HFTitleBar> implements Unbinder {
    protected T target;

    @UiThread
    public HFTitleBar_ViewBinding(T target, View source) {
        this.target = target;


        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view has another type. The bottom line view is not bound here.
        target.leftFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_left, "field 'leftFrameLayout'", FrameLayout.class);
        target.rightFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_right, "field 'rightFrameLayout'", FrameLayout.class);
        target.leftImageButton = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'leftImageButton'", ImageButton.class);
        target.rightImageButton = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'rightImageButton'", ImageButton.class);
        target.leftTextView = Utils.findRequiredViewAsType(source, R.id.text_left, "field 'leftTextView'", TextView.class);
        target.rightTextView = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'rightTextView'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binder is cleared at most once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.leftFrameLayout = null;
        target.rightFrameLayout = null;
        target.leftImageButton = null;
        target.rightImageButton = null;
        target.leftTextView = null;
        target.rightTextView = null;
        target.titleTextView = null;

        this.target = null;
    }
}
