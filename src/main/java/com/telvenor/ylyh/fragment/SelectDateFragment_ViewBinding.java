/*
 * Binds the date picker's three wheels, title and cancel button into the SelectDateFragment's
 * fields and routes clicks on the cancel, OK and parent views to clickCancel, clickOk and
 * dissmiss. The constructor fills the fields and keeps the three clickable views, so unbind can
 * detach their listeners later. unbind nulls the fields and the listeners and may run only once.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.R;

public class SelectDateFragment_ViewBinding<T extends SelectDateFragment> implements Unbinder {
    protected T target;

    private View cancelView;
    private View okView;
    private View parentView;

    @UiThread
    public SelectDateFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, so a mismatched layout fails when binding, not later.
        target.yearWheel = Utils.findRequiredViewAsType(source, R.id.wheel_year, "field 'yearWheel'", WheelView.class);
        target.monthWheel = Utils.findRequiredViewAsType(source, R.id.wheel_month, "field 'monthWheel'", WheelView.class);
        target.dayWheel = Utils.findRequiredViewAsType(source, R.id.wheel_day, "field 'dayWheel'", WheelView.class);
        target.recordTitle = Utils.findRequiredViewAsType(source, R.id.text_record_title, "field 'recordTitle'", TextView.class);
        View view;
        // The cancel view is both the cancelButton field and the clickCancel trigger, so it is
        // looked up once and then cast for the field.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'cancelButton' and method 'clickCancel'");
        target.cancelButton = Utils.castView(view, R.id.btn_cancel, "field 'cancelButton'", Button.class);
        cancelView = view;
        // DebouncingOnClickListener ignores further clicks in quick succession, so a rapid double
        // tap reaches the fragment once.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'clickOk'");
        okView = view;
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOk();
            }
        });
        view = Utils.findRequiredView(source, R.id.parent, "method 'dissmiss'");
        parentView = view;
        parentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dissmiss();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a second unbind throws instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.yearWheel = null;
        target.monthWheel = null;
        target.dayWheel = null;
        target.recordTitle = null;
        target.cancelButton = null;

        // Listeners are removed before the views are dropped, so the views no longer call into the
        // fragment.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
        parentView.setOnClickListener(null);
        parentView = null;
        this.target = null;
    }
}
