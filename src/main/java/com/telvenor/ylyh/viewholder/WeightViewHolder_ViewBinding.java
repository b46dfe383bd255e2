/*
 * Looks up the date, weight and change text views of a weight row and assigns them to the holder's
 * package-private fields. findRequiredViewAsType fails if an id is absent or the view has another
 * type. unbind nulls all three fields.
 */
package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class WeightViewHolder_ViewBinding<T extends WeightViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public WeightViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'dateTextView'", TextView.class);
        target.weightTextView = Utils.findRequiredViewAsType(source, R.id.text_weight, "field 'weightTextView'", TextView.class);
        target.minusTextView = Utils.findRequiredViewAsType(source, R.id.text_minus, "field 'minusTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target marks the binding as spent, so unbind may run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dateTextView = null;
        target.weightTextView = null;
        target.minusTextView = null;

        this.target = null;
    }
}
