/*
 * Binds the last-menses picker's three wheels, title and cancel button into the
 * SelectLastMensesFragment's fields and sends clicks on the cancel, OK and parent views to
 * clickCancel, clickOk and dissmiss. The constructor assigns the fields and keeps the three
 * clickable views, because unbind has to clear their listeners. After unbind the binding holds
 * nothing, and calling unbind again throws.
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

public class SelectLastMensesFragment_ViewBinding<T extends SelectLastMensesFragment> implements Unbinder {
    protected T target;

    private View cancelView;
    private View okView;
    private View parentView;

    @UiThread
    public SelectLastMensesFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has a different type, so a
        // layout mismatch shows up at binding time.
        target.yearWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_year, "field 'yearWheelView'", WheelView.class);
        target.monthWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_month, "field 'monthWheelView'", WheelView.class);
        target.dayWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_day, "field 'dayWheelView'", WheelView.class);
        target.recordTitle = Utils.findRequiredViewAsType(source, R.id.text_record_title, "field 'recordTitle'", TextView.class);
        View view;
        // One lookup serves both the cancelButton field and the clickCancel handler; the view is
        // cast separately for the field.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'cancelButton' and method 'clickCancel'");
        target.cancelButton = Utils.castView(view, R.id.btn_cancel, "field 'cancelButton'", Button.class);
        cancelView = view;
        // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double
        // tap sends a single result and a single RecordEvent.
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
        // A null target means the bindings were already cleared, so a repeated unbind is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.yearWheelView = null;
        target.monthWheelView = null;
        target.dayWheelView = null;
        target.recordTitle = null;
        target.cancelButton = null;

        // Each listener is cleared before its view reference is dropped, so a late click cannot
        // reach the released fragment.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
        parentView.setOnClickListener(null);
        parentView = null;
        this.target = null;
    }
}
