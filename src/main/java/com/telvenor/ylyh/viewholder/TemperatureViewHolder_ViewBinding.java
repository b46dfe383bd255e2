/*
 * Finds the date and temperature text views in the item view and stores them in the fields of the
 * temperature view holder. unbind nulls both fields again.
 */
package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class TemperatureViewHolder_ViewBinding<T extends TemperatureViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public TemperatureViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'dateTextView'", TextView.class);
        target.temperatureTextView = Utils.findRequiredViewAsType(source, R.id.text_temperature, "field 'temperatureTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target field doubles as the bound flag. unbind clears it last, so a second call
        // reaches this throw instead of clearing a holder that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dateTextView = null;
        target.temperatureTextView = null;

        this.target = null;
    }
}
