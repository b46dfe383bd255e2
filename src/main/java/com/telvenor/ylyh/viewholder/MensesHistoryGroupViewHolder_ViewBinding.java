/*
 * Connects a MensesHistoryGroupViewHolder to its single year text view through ButterKnife. The
 * lookup throws if text_year is missing or is not a TextView. unbind clears the field and the
 * holder, and throws if it is called again.
 */
package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class MensesHistoryGroupViewHolder_ViewBinding<T extends MensesHistoryGroupViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MensesHistoryGroupViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.yearTextView = Utils.findRequiredViewAsType(source, R.id.text_year, "field 'yearTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.yearTextView = null;

        this.target = null;
    }
}
